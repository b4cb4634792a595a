/*
 * appendAll appends the parts in order and returns the same builder for chaining; a null part adds
 * "null".
 */
package helpers;

public final class StringBuilderUtils {
  public static StringBuilder newBuilder(String prefix) {
    return new StringBuilder(prefix);
  }

  public static StringBuilder appendAll(StringBuilder builder, String... parts) {
    for (String part : parts) {
      builder.append(part);
    }
    return builder;
  }
}
