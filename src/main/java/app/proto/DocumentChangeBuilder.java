package app.proto;

import com.google.protobuf.e0_2;
import com.google.protobuf.g0_2;

public final class DocumentChangeBuilder extends e0_2 {
  /**
   * Constructs a DocumentChangeBuilder wrapping the provided message.
   *
   * @param message the message being wrapped and constructed.
   */
  public DocumentChangeBuilder(g0_2 message) {
    super(message);
  }
}
