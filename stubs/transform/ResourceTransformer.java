// Stand-in for Glide's ResourceTranscoder.
package transform;

import load.Options;

import resource.Resource;

public interface ResourceTransformer {
    Resource transform(Resource resource, Options options);
}
