/*
 * Converts one value of type F into a value of type T.
 */
package kz.raldanor.okauto.Reborn.mapper;

public interface Mapper<F, T> {
    T map(F from);
}
