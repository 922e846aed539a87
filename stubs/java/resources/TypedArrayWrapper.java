// Stand-in for a library's stored value (owner library not identified) as the code names it; it has no called
// members.
package resources;

public class TypedArrayWrapper {
}
