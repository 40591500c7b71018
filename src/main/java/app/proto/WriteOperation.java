/*
 * Enumerates four write kinds plus OPERATION_NOT_SET as a fifth constant.
 */
package app.proto;

public enum WriteOperation {
  UPDATE,
  DELETE,
  VERIFY,
  TRANSFORM,
  OPERATION_NOT_SET
}
