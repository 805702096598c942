/*
 * Declares a type that fills itself by parsing XML, possibly throwing parser or I/O errors.
 */
package com.app.core;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

interface XmlParseable {
  void parseFromXml() throws XmlPullParserException, IOException;
}
