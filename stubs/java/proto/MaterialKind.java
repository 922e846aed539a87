// Stand-in for Tink's KeyData.KeyMaterialType proto enum as the code names it; called members only.
package proto;

public enum MaterialKind {
    SYMMETRIC
}
