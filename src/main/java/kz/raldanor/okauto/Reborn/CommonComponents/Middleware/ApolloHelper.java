/*
 * Builds Apollo GraphQL Error objects that carry only a message, or a copy of the first error in a
 * list, for uniform error handling.
 */
package kz.raldanor.okauto.Reborn.CommonComponents.Middleware;

import com.apollographql.apollo.api.Error;

import java.util.List;

public class ApolloHelper {

    public Error getEmptyErrorWithDefaultMessage(){
        return new Error("Что-то пошло не так, попробуйте позднее", null, null);
    }

    public Error getEmptyErrorWithMessage(String message){
        return new Error(message, null, null);
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list.
     */
    public Error getFirstError(List<Error> errors){
        return new Error(
              errors.get(0).message(),
              errors.get(0).locations(),
                errors.get(0).customAttributes()
        );
    }

}
