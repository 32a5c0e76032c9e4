/*
 * Turns a tyre query's edge list into TireModel entities, one per edge that has a node, in the
 * edges' order. Flat node fields are grouped into value objects: width, height and diameter become
 * a TireSize, the two weight indices a TireWeight, and the three cent amounts a Price.
 */
package kz.raldanor.okauto.Reborn.mapper

import kz.raldanor.okauto.Domain.entity.Price
import kz.raldanor.okauto.Domain.entity.TireModel
import kz.raldanor.okauto.Domain.entity.TireSize
import kz.raldanor.okauto.Domain.entity.TireWeight
import kz.raldanor.okauto.ecartyres.EcarTyresQuery

class TiresEdgeMapper : Mapper<EcarTyresQuery.EcarTyres, List<TireModel>> {
    /**
     * When the query has no edge list, the elvis yields emptyList. The caller therefore never
     * receives null, only a possibly empty list.
     */
    override fun map(from: EcarTyresQuery.EcarTyres): List<TireModel> {
        // Edges without a node are skipped.
        return from.edges()?.mapNotNull { it.node() }?.map { node ->
            TireModel(
                id = node.id(),
                productType = node.productType(),
                name = node.name(),
                size = TireSize(node.width(), node.height(), node.diameter()),
                isCommercial = node.isCommercial,
                season = node.season(),
                stud = node.stud(),
                weight = TireWeight(node.weightSingleIndex(), node.weightDoubleIndex()),
                velocityIndex = node.velocityIndex(),
                brandName = node.brandName(),
                modelName = node.modelName(),
                formattedSize = node.formattedSize(),
                isRunFlat = node.isRunFlat,
                manufacturerCountry = node.manufacturerCountry(),
                price = Price(node.priceInCents(), node.discountInCents(), node.priceWithDiscountInCents()),
                quantityAvailable = node.quantityAvailible(),
                photoUrl = node.photoMainUrl(),
                photoThumbnailUrl = node.photoMainThumbnailUrl()
            )
        } ?: emptyList()
    }
}
