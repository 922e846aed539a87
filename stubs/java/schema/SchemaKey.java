// Stand-in for kotlinx.serialization's DescriptorSchemaCache.Key as the code names it (a map key only).
package schema;

public final class SchemaKey {
}
