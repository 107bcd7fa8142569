// Plain stand-in for the host's XML Document: a document that holds its root element (a JDOM
// element underneath, as Element says).
package com.matrixone.jdom;

import java.io.Serializable;

public class Document implements Serializable {
    private final Element root;

    public Document(Element root) { this.root = root; }

    public Element getRootElement() { return root; }
}
