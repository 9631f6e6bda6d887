// Stand-in for AsyncService (joanzapata) (not served by any registry).
// Given each exception a service method throws; the default one does nothing with it.
package com.joanzapata.android.asyncservice.api;

public interface ErrorMapper {
    void mapError(Throwable throwable);

    class DefaultErrorMapper implements ErrorMapper {
        @Override
        public void mapError(Throwable throwable) {
        }
    }
}
