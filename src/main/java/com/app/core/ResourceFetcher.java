/*
 * Image fetcher for Android resources. It accepts requests with a nonzero resourceId or an
 * android.resource URI, resolves the Resources and the id through ResourceHelper, decodes a Bitmap
 * and reports it as loaded from DISK.
 */
package com.app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

class ResourceFetcher extends BaseFetcher {

  private final Context context;


  ResourceFetcher(Context context) {
    this.context = context;
  }

  @Override
  public boolean canHandle(FetchRequest request) {
    if (request.resourceId != 0) {
      return true;
    }
    return "android.resource".equals(request.uri.getScheme());
  }

  @Override
  public FetchResult fetch(FetchRequest data, int networkPolicy) throws IOException {
    Resources res = ResourceHelper.getResources(context, data);
    int id = ResourceHelper.getResourceId(res, data);
    Bitmap bitmap = decodeSampledResource(res, id, data);
    return new FetchResult(bitmap, ImageLoader.Source.DISK);
  }

  private static Bitmap decodeSampledResource(Resources res, int resourceId,
      FetchRequest request) {
    BitmapFactory.Options options = createOptions(request);
    // When requiresBoundsDecode holds, a first decode runs with the same options so that
    // calculateSampleSize can set them from the target size before the decode that is returned.
    if (requiresBoundsDecode(options)) {
      BitmapFactory.decodeResource(res, resourceId, options);
      calculateSampleSize(request.targetWidth, request.targetHeight, options, request);
    }
    return BitmapFactory.decodeResource(res, resourceId, options);
  }
}
