/*
 * Simple XML mapping for the GetBarcodeInfo response, whose root element is BarcodeInfoService.
 * The converter fills the public fields by element name, and toString prints every field for
 * logging.
 */
package com.wellevik.network;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "BarcodeInfoService")
public class TrackingData {

  /**
   * required = false on each element means a missing element leaves its field null instead of
   * failing the whole parse.
   */
  @Element(name = "barcode", required = false)
  public String barcode;
  @Element(name = "code", required = false)
  public String code;
  @Element(name = "lastofficeindex", required = false)
  public String lastOfficeIndex;
  @Element(name = "eventdate", required = false)
  public String eventDate;
  @Element(name = "lastoffice", required = false)
  public String lastOffice;
  @Element(name = "eventdescription", required = false)
  public String eventDescription;

  @Override
  public String toString() {
    return "TrackingData{" +
        "barcode='" + barcode + '\'' +
        ", code='" + code + '\'' +
        ", lastofficeindex='" + lastOfficeIndex + '\'' +
        ", eventdate='" + eventDate + '\'' +
        ", lastoffice='" + lastOffice + '\'' +
        ", eventdescription='" + eventDescription + '\'' +
        '}';
  }

}
