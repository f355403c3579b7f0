/*
 * Read-only accessors for a performance metric message: presence checks for client info, device
 * info and the network request metric, plus getters for the device info, request metric and
 * session.
 */
package app.perf;

import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.firebase.perf.v1.f_2;
import com.google.firebase.perf.v1.i_2;
import com.google.protobuf.p0_2;

public interface NetworkMetricOrBuilder extends p0_2 {
    boolean hasClientInfo();

    boolean hasDeviceInfo();

    i_2 getDeviceInfo();

    boolean hasNetworkRequestMetric();

    NetworkRequestMetric getNetworkRequestMetric();

    f_2 getPerfSession();
}
