package resourcedata;

import t5.Options;

import v5.Resource;

/**
 * Transforms an {@link Resource} into another {@link Resource}.
 */
public interface ResourceTransformation {
  /**
   * May return the same resource that was passed in rather than a new one.
   */
  Resource transform(Resource toTransform, Options options);
}
