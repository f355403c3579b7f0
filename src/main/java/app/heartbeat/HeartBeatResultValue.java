/*
 * Immutable value implementation of HeartBeatResult holding a user agent and a list of used dates.
 * Equality accepts any HeartBeatResult with equal fields, not only this class. The hash mixes the
 * two fields' hashes with multiply and xor, so equal objects hash alike.
 */
package app.heartbeat;

import com.google.firebase.heartbeatinfo.HeartBeatResult;

import java.util.List;
import java.util.Objects;

final class HeartBeatResultValue extends HeartBeatResult {

  HeartBeatResultValue(String userAgent, List<String> usedDates) {
    // A null argument fails at once with a NullPointerException whose message names the field.
    Objects.requireNonNull(userAgent, "Null userAgent");
    this.userAgent = userAgent;
    Objects.requireNonNull(usedDates, "Null usedDates");
    this.usedDates = usedDates;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof HeartBeatResult) {
      HeartBeatResult that = (HeartBeatResult) o;
      return userAgent.equals(that.getUserAgent()) && usedDates.equals(that.getUsedDates());
    }
    return false;
  }

  @Override
  public int hashCode() {
    return (userAgent.hashCode() ^ 0xf4243) * 1000003 ^ usedDates.hashCode();
  }

  @Override
  public List<String> getUsedDates() {
    return usedDates;
  }

  @Override
  public String getUserAgent() {
    return userAgent;
  }

  @Override
  public String toString() {
    return "HeartBeatResult{userAgent=" + userAgent + ", usedDates=" + usedDates + "}";
  }

  private final String userAgent;
  private final List<String> usedDates;
}
