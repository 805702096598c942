/*
 * Leaf node for a run of text, named "#text". It writes itself as escaped text, indented and
 * whitespace-normalised only under pretty-print settings, and has no closing output.
 */
package com.app.core;

import java.io.IOException;

/**
 A text node.

 */
public class TextNode extends BaseLeafNode{

    public TextNode(String text){
        value = text;
    }

    static String normaliseWhitespace(String text){
        return StringHelper.normaliseWhitespace(text);
    }

    /**
     * True only for a non-empty builder ending in a plain space; a trailing tab or newline gives
     * false.
     */
    static boolean lastCharIsWhitespace(StringBuilder sb){
        return sb.length() != 0 && sb.charAt(sb.length() - 1) == ' ';
    }

    @Override
    void outerHtmlHead(Appendable accum, int depth, HtmlDocument.OutputSettings out) throws IOException{
        ElementHandle parent = parentNode;
        // Indents only when pretty-printing a non-blank text in one of two cases: it is the first
        // child of a block-formatted element, or outline mode is on and it has siblings.
        if(out.prettyPrint() && ((siblingIndex() == 0 && (parent instanceof HtmlElement) && ((HtmlElement) parent).tag().formatAsBlock() && !isBlank()) || (out.outline() && siblingNodes().size() > 0 && !isBlank()))){
            indent(accum, depth, out);
        }
        // Whitespace collapses while escaping only under pretty-print inside an element that does
        // not preserve whitespace.
        boolean normaliseWhite = out.prettyPrint() && parent() instanceof HtmlElement && !HtmlElement.preserveWhitespace(parent());
        HtmlEscaper.escape(accum, getStringValue(), out, false, normaliseWhite, false);
    }

    @Override
    void outerHtmlTail(Appendable accum, int depth, HtmlDocument.OutputSettings out){
    }

    @Override
    public String nodeName(){
        return "#text";
    }

    public String getWholeText(){
        return getStringValue();
    }

    public boolean isBlank(){
        return StringHelper.isBlank(getStringValue());
    }

    public String getNormalizedText(){
        return normaliseWhitespace(getWholeText());
    }

    @Override
    public String toString(){
        return outerHtml();
    }
}
