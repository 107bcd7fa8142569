// Plain stand-in for the host's XML Element: JDOM's element does the work.
package com.matrixone.jdom;

public class Element extends org.jdom2.Element {
    public Element(String name) { super(name); }
}
