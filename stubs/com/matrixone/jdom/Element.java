// Plain stand-in for the host's XML Element: JDOM's element does the work. An element keeps its
// place in its document when it is serialized (as program arguments are), so its parent is still
// there when it is read back.
package com.matrixone.jdom;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Element implements Serializable {
    private transient org.jdom2.Element element;

    public Element(String name) { this(new org.jdom2.Element(name)); }

    private Element(org.jdom2.Element element) { this.element = element; }

    public String getAttributeValue(String name) { return element.getAttributeValue(name); }

    public Element setAttribute(String name, String value) {
        element.setAttribute(name, value);
        return this;
    }

    public Element addContent(Element child) {
        element.addContent(child.element);
        return this;
    }

    /** The enclosing element; null at the top of the document. */
    public Element getParentElement() {
        return element.getParentElement() == null ? null : new Element(element.getParentElement());
    }

    /** The child elements, in order. */
    public List getChildren() {
        List<Element> children = new ArrayList<>();
        for (org.jdom2.Element child : element.getChildren()) {
            children.add(new Element(child));
        }
        return children;
    }

    /** Writes the whole document and the path of child positions down to this element. */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Integer> path = new ArrayList<>();
        org.jdom2.Element top = element;
        while (top.getParentElement() != null) {
            path.add(0, top.getParentElement().getChildren().indexOf(top));
            top = top.getParentElement();
        }
        out.writeObject(top);
        out.writeObject(path);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        element = (org.jdom2.Element) in.readObject();
        for (Object index : (List) in.readObject()) {
            element = element.getChildren().get((Integer) index);
        }
    }

    /** The child elements of that name, in order. */
    public List getChildren(String name) {
        List<Element> children = new ArrayList<>();
        for (org.jdom2.Element child : element.getChildren(name)) {
            children.add(new Element(child));
        }
        return children;
    }

    /** All the content, in order: child elements as elements, text and the rest as JDOM holds them. */
    public List getContent() {
        List<Object> content = new ArrayList<>();
        for (org.jdom2.Content c : element.getContent()) {
            content.add(c instanceof org.jdom2.Element ? new Element((org.jdom2.Element) c) : c);
        }
        return content;
    }

    /** The text of the element, trimmed. */
    public String getTextTrim() { return element.getTextTrim(); }

    /** Adds text content. */
    public Element setText(String text) {
        element.setText(text);
        return this;
    }
}
