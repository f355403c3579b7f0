/*
 * Declares two Retrofit POST calls that register or unregister a device with a push service. Both
 * send their four values as URL query parameters rather than a body and emit the parsed
 * FcmRegistrationResponse through an RxJava Observable.
 */
package org.pritetix.api;

import io.reactivex.rxjava3.core.Observable;

import org.pritetix.model.entity.FcmRegistrationResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RfeXmlRestInterface {

  @POST("push.svc/register")
  Observable<FcmRegistrationResponse> registerGcm(
      @Query("DeviceKey") String deviceId,
      @Query("ServiceCode") String serviceCode,
      @Query("Platform") String platform,
      @Query("Secret") String secret
  );

  @POST("push.svc/unregister")
  Observable<FcmRegistrationResponse> unregisterGcm(
      @Query("DeviceKey") String deviceId,
      @Query("ServiceCode") String serviceCode,
      @Query("Platform") String platform,
      @Query("Secret") String secret
  );

}
