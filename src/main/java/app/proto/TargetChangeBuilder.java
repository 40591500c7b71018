package app.proto;

import com.google.protobuf.e0_2;
import com.google.protobuf.g0_2;

public final class TargetChangeBuilder extends e0_2 {
  /**
   * Constructs a TargetChangeBuilder wrapping the provided message.
   *
   * @param message the message being wrapped and constructed.
   */
  public TargetChangeBuilder(g0_2 message) {
    super(message);
  }
}
