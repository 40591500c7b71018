/*
 * Message holding a document name, an optional read timestamp and a list of removed target ids.
 * One shared default instance is created and registered with the base class when the class loads.
 * The dispatch method j returns, by integer code, a field table, new instances, a builder, that
 * default instance or a lazily created parser.
 */
package app.proto;

import com.google.protobuf.d2_2;
import com.google.protobuf.f0_2;
import com.google.protobuf.g0_2;
import com.google.protobuf.j0_2;
import com.google.protobuf.l0_2;

public final class WatchDocumentChange extends g0_2
    {
  public static final int REMOVED_TARGET_IDS_FIELD_NUMBER = 6;

  /**
   * Returns the removed target ids.
   *
   * <p>Field number 6.
   */
  public final l0_2 getRemovedTargetIdsList() {
    return removedTargetIds_;
  }

  public static final int DOCUMENT_FIELD_NUMBER = 1;
  private String document_ = "";
  private int removedTargetIdsMemoizedSerializedSize = -1;
  /**
   * The removed target ids.
   *
   * <p>Field number 6.
   */
  private l0_2 removedTargetIds_ =
      j0_2.d;
  /**
   * Assigned in the static block before any accessor can run, so getDefaultInstance and
   * getEmptyInstance both return this one object.
   */
  private static final WatchDocumentChange DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new WatchDocumentChange();
    g0_2.u(
        WatchDocumentChange.class, DEFAULT_INSTANCE);
  }

  public static WatchDocumentChange getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static WatchDocumentChange getEmptyInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * The document name.
   *
   * <p>Field number 1.
   * @return The document.
   */
  public final String getDocument() {
    return document_;
  }

  public static final int READ_TIME_FIELD_NUMBER = 4;
  /**
   * Left null when unset; getReadTime then substitutes the default timestamp, so callers never
   * receive null.
   */
  private d2_2 readTime_;

  /**
   * The read time, or the default timestamp when it is not set.
   *
   * <p>Field number 4.
   * @return The readTime.
   */
  public final d2_2 getReadTime() {
    return readTime_ == null ? d2_2.y() : readTime_;
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object j(int method) {
    // Code 0 throws a NullPointerException through throw null; other codes are shifted down by
    // one, so code 1 selects case 0 and code 7 selects case 6.
    if (method == 0) {
      throw null;
    }
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        // The listed names match the three declared private fields in the order document, read
        // time, removed target ids.
        Object[] objects =
            new Object[] {
              "document_", "readTime_", "removedTargetIds_",
            };
        String info = "";
        return new com.google.protobuf.r1_2(DEFAULT_INSTANCE, info, objects);
      case 3:
        return new WatchDocumentChange();
      case 4:
        return new message.MessageBuilder(3);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        // The volatile PARSER is read once without a lock and re-read inside the class lock, so
        // concurrent callers create at most one parser.
        com.google.protobuf.n1_2 parser = PARSER;
        if (parser == null) {
          synchronized (WatchDocumentChange.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new f0_2(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    // Any code below 0 or above 7 ends here.
    throw new UnsupportedOperationException();
  }

  private static volatile com.google.protobuf.n1_2 PARSER;


}
