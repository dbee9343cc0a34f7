package com.evnelia.models.geocoder;

import java.io.Serializable;

/**
 * An encoded location reference, derived from latitude and longitude coordinates. Plus codes can be
 * used as a replacement for street addresses in places where they do not exist (where buildings are
 * not numbered or streets are not named).
 */
public class PlusCode implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * A 4 character area code and 6 character or longer local code (<code>849VGJQF+VX7</code>).
   */
  public String globalCode;

  /**
   * A 6 character or longer local code with an explicit location (<code>CWC8+W9, Mountain View, CA,
   * USA</code>).
   */
  public String compoundCode;


  /**
   * Null globalCode prints as the text "null"; compoundCode is shown only when present.
   */
  @Override
  public String toString() {
    // Example: globalCode 849VGJQF+VX7 with no compound code yields "[PlusCode: 849VGJQF+VX7]".
    StringBuilder sb = new StringBuilder()
        .append("[PlusCode: ")
        .append(globalCode);

    if (compoundCode != null) {
      sb.append(", compoundCode=").append(compoundCode);
    }

    return sb.append("]").toString();
  }

}
