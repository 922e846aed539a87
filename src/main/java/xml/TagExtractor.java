package xml;

/**
 * Reads the inner text of elements by local name from an XML string, ignoring namespace prefixes
 * ("wsd:Types" matches "Types"). kind is the parse mode; 1 is the only one used.
 */
public final class TagExtractor {
    public final String xml;
    public final int kind;

    public TagExtractor(String xml, int kind) {
        this.xml = xml;
        this.kind = kind;
    }

    /**
     * Inner text of the first element named tag that starts at or after fromIndex, up to its
     * closing tag; null when there is none or it is not closed.
     */
    public String find(int fromIndex, String tag) {
        int i = fromIndex;
        while ((i = xml.indexOf('<', i)) != -1) {
            int nameEnd = i + 1;
            while (nameEnd < xml.length() && " \t\r\n/>".indexOf(xml.charAt(nameEnd)) == -1) {
                nameEnd++;
            }
            String name = xml.substring(i + 1, nameEnd);
            int gt = xml.indexOf('>', nameEnd);
            if (gt == -1) {
                return null;
            }
            if (localName(name).equals(tag) && xml.charAt(gt - 1) != '/') {
                int close = xml.indexOf("</" + name + ">", gt);
                return close == -1 ? null : xml.substring(gt + 1, close).trim();
            }
            i = gt;
        }
        return null;
    }

    private static String localName(String name) {
        return name.substring(name.indexOf(':') + 1);
    }
}
