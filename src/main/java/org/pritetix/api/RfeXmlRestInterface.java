package org.pritetix.api;

import h6.l_2;

import org.pritetix.model.entity.FcmRegistrationResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Push registration; register and unregister take the same four values and send all of them as URL
 * query parameters with no request body.
 */
public interface RfeXmlRestInterface {

  @POST("push.svc/register")
  l_2<FcmRegistrationResponse> registerGcm(
      @Query("DeviceKey") String deviceId,
      @Query("ServiceCode") String serviceCode,
      @Query("Platform") String platform,
      @Query("Secret") String secret
  );

  @POST("push.svc/unregister")
  l_2<FcmRegistrationResponse> unregisterGcm(
      @Query("DeviceKey") String deviceId,
      @Query("ServiceCode") String serviceCode,
      @Query("Platform") String platform,
      @Query("Secret") String secret
  );

}
