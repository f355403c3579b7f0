/*
 * Adapts the shared wear data provider for a watch that takes string payloads. The constructor
 * fixes the image scale and crop sizes and swaps in an image strategy that stores each bitmap as a
 * Base64 JPEG string under the article image key. Each send overload forwards its payload
 * unchanged to the SendCommand given at construction.
 */
package org.pritetix.gear.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.pritetix.model.entity.Language;
import org.pritetix.wear.data.WearDataProviderBase;

public final class GearDataProvider extends WearDataProviderBase {

  private static final String TAG = "rfe-rl-provider";
  private SendCommand sendCommand;

  public GearDataProvider(SendCommand sendCommand) {
    this.sendCommand = sendCommand;
    // These inherited fields carry the target sizes: scale to 360 by 270 and crop to 360 by 180.
    mScaleWidth = 360;
    mScaleHeight = 270;
    mCropWidth = 360;
    mCropHeight = 180;
    mPutImageToDataMapStrategy = this::putAssetToDataMap;
  }

  @Override public void send(Context context, Language language) {
    sendCommand.execute(language);
  }

  @Override protected void send(Context context, String errorText) {
    sendCommand.execute(errorText);
  }

  @Override protected void send(Context context, ArrayList<DataMap> dataMapArrayList) {
    sendCommand.execute(dataMapArrayList);
  }

  /**
   * Returns 1 when the image fits within both bounds; otherwise it returns the integer width
   * ratio, with height deciding only whether to shrink. For example, width 1440 and reqWidth 360
   * give 4, and width 400 gives 1 because integer division already floors.
   */
  private int calculateSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    int resultSize = 1;
    final int height = options.outHeight;
    final int width = options.outWidth;
    if (width > reqWidth || height > reqHeight) {
      resultSize = (int) Math.floor(width / reqWidth);
    }
    return resultSize;
  }

  /**
   * Receives whatever the provider would send: a language, an error text or the list of article
   * maps.
   */
  public interface SendCommand {
    void execute(Language language);
    void execute(String errorText);
    void execute(List<DataMap> dataMapArrayList);
  }

  private String encodeBase64(Bitmap bitmap) {
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    // Compresses as JPEG at quality 80. NO_WRAP below keeps the Base64 text free of line breaks,
    // so it stays a single string value in the map.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
    byte[] byteArray = byteArrayOutputStream.toByteArray();
    try {
      byteArrayOutputStream.close();
    } catch (IOException e) {
      Log.e(TAG, e.getLocalizedMessage());
    }
    String base64String = Base64.encodeToString(byteArray, Base64.NO_WRAP);
    Log.d(TAG, "base64String: " + base64String.length() + " bytes");
    return base64String;
  }

  private void putAssetToDataMap(DataMap dataMap, Bitmap bitmap) {
    Log.d(TAG, "putAssetToDataMap: " + bitmap.getByteCount() + " bytes");
    dataMap.putString("WearApp.KEY_ARTICLE_IMAGE", encodeBase64(bitmap));
  }
}
