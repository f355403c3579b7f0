package app.heartbeat;

import com.google.firebase.components.Component;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;

public class TypeTokens {

  public static Component<?> heartBeatToken() {
    // Passes an anonymous HeartBeatConsumer together with the HeartBeatConsumer class.
    return Component.intoSet(new HeartBeatConsumer() {}, HeartBeatConsumer.class);
  }
}
