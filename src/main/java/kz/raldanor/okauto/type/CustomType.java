/*
 * Maps four GraphQL custom scalars to Java types for Apollo's ScalarType interface; every constant
 * reports String as its Java type and pairs it with the scalar name returned by typeName.
 */
package kz.raldanor.okauto.type;

import com.apollographql.apollo.api.ScalarType;

public enum CustomType implements ScalarType {
  ID {
    @Override
    public Class javaType() {
      return String.class;
    }

    @Override
    public String typeName() {
      return "ID";
    }
  }, DATETIME {
    // Dates are typed as plain String, so no parsing happens here.
    @Override
    public Class javaType() {
      return String.class;
    }

    @Override
    public String typeName() {
      return "DateTime";
    }
  }, DATE {
    @Override
    public Class javaType() {
      return String.class;
    }

    @Override
    public String typeName() {
      return "Date";
    }
  }, JSON {
    @Override
    public Class javaType() {
      return String.class;
    }

    @Override
    public String typeName() {
      return "JSON";
    }
  },
}
