/*
 * Holds one target object and, depending on which constructor built it, serves as one of several
 * unrelated callbacks or helpers for file encoding, providing a repository, bottom-sheet insets,
 * billing config results, ad events, codec strings, view geometry, JSON output and reading a
 * settings file. Each method casts target to the type it needs. A holder must therefore only be
 * used in the role matching how it was built, or the cast throws ClassCastException. Ad callbacks
 * forward to the listener that VungleInterstitialAdapter.k returns, and drop the event when that
 * listener is null. Nothing in the class reassigns target after construction.
 */
package app.adapters;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.android.billingclient.api.BillingConfig;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingResult;
import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.vungle.ads.BaseAd;
import com.vungle.ads.VungleError;
import com.vungle.ads.j0_2;
import com.vungle.mediation.VungleInterstitialAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.ArrayList;

import billing.BillingConfigRequest;
import billing.BillingHelper;

import bottomsheet.AdDialog;
import bottomsheet.EdgeToEdgeCallback;

import app.callback.ListChangeCallback;

import common.UpnpInfo;

import compat.ViewControllerLegacy;

import files.FileStore;

import geometry.ViewGeometry;

import history.HistoryModule;

import inject.Provider;

import json.CoroutineHelpers;
import json.JsonEncoderConfig;

import load.Encoder;
import load.Options;

import model.ByteArrayLoader;
import model.ByteConverter;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

import org.json.JSONObject;

import pool.ArrayPool;

import repository.HistoryRepository;

import source.HistorySource;

import store.HistoryStore;

import util.ByteReader;
import text.StringFormat;

import viewcompat.OnApplyWindowInsetsListener;
import viewcompat.ViewControllerApi30;
import viewcompat.WindowInsetsCompat;

public final class AdapterHolder implements j0_2, OnApplyWindowInsetsListener, Provider,
    BillingConfigResponseListener, ModelLoaderFactory, Encoder {

  /**
   * The role object that each method casts to its own expected type; a constructor sets it once.
   */
  public final Object target;

  @Override
  public boolean encode(Object o, File file, Options options) {
    // The input stream is read to its end but not closed here, so the caller keeps ownership of
    // it.
    InputStream is = (InputStream) o;
    ArrayPool byteArrayPool = (ArrayPool) target;

    OutputStream os = null;
    // Requests a 65536-byte buffer from the pool held in target; the finally block hands it back
    // whether or not copying succeeds.
    byte[] buffer = (byte[]) byteArrayPool.get(byte[].class, 65536);
    boolean success = false;
    try {
      os = new FileOutputStream(file);
      int read;
      while ((read = is.read(buffer)) != -1) {
        os.write(buffer, 0, read);
      }
      os.close();
      // Set only after every chunk is written and the stream closed, so any IOException leaves the
      // result false and the file possibly partial.
      success = true;
    } catch (IOException e) {
      Log.isLoggable("StreamEncoder", Log.DEBUG);
    } finally {
      if (os != null) {
        try {
          os.close();
        } catch (IOException e) {
          // Do nothing.
        }
      }
      byteArrayPool.put(buffer);
    }
    return success;
  }

  @Override
  public Object get() {
    HistoryModule module = (HistoryModule) target;
    // Each call builds a fresh repository from the module's current source and store.
    return new HistoryRepository(
        (HistorySource) module.source,
        (HistoryStore) module.store
    );
  }

  @Override
  public ModelLoader build(MultiModelLoaderFactory multiFactory) {
    // The multi-factory argument is not consulted; the loader wraps only the converter held in
    // target.
    return new ByteArrayLoader((ByteConverter) target, 1);
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    AdDialog dialog = (AdDialog) target;
    EdgeToEdgeCallback callback = dialog.edgeToEdgeCallback;
    if (callback != null) {
      // Detaches the callback built for earlier insets so it stops receiving sheet events before
      // its replacement is added.
      dialog.behavior.removeBottomSheetCallback(callback);
    }
    EdgeToEdgeCallback newCallback = new EdgeToEdgeCallback(dialog.bottomSheet, insets);
    dialog.edgeToEdgeCallback = newCallback;
    newCallback.setWindow(dialog.getWindow());
    // Register the callback for the new insets unless it is already present.
    BottomSheetBehavior behavior = dialog.behavior;
    EdgeToEdgeCallback current = dialog.edgeToEdgeCallback;
    // The behavior adds a callback only once, so repeated inset passes add no duplicates.
    behavior.addBottomSheetCallback(current);

    // Insets are returned unchanged, so this listener does not consume them.
    return insets;
  }

  @Override
  public void onBillingConfigResponse(BillingResult billingResult,
      BillingConfig billingConfig) {
    BillingConfigRequest request = (BillingConfigRequest) target;
    ListChangeCallback writer = request.callback;
    BillingHelper manager = request.manager;
    int responseCode = billingResult.getResponseCode();
    billingResult.toString();
    // 0 is the billing library's OK code. A non-OK code or a missing config takes the failure path
    // and reports 4, while a stored config reports 1.
    if (responseCode != 0 || billingConfig == null) {
      billingResult.getDebugMessage();
      writer.onResult(4);
    } else {
      BillingHelper.storeConfig(manager.configStore, billingConfig);
      writer.onResult(1);
    }
    // Cleared on both paths so a later config fetch can start again.
    manager.fetchingConfig = false;
  }

  @Override
  public void onAdLoaded(BaseAd ad) {
    VungleInterstitialAdapter adapter =
      (VungleInterstitialAdapter) target;
    // Each forwarding ad callback checks the listener for null first; with no listener the event
    // is dropped.
    if (VungleInterstitialAdapter.k(adapter) != null) {
      VungleInterstitialAdapter.k(adapter).onAdLoaded(adapter);
    }
  }

  @Override
  public void onAdEnd(BaseAd ad) {
    VungleInterstitialAdapter adapter =
      (VungleInterstitialAdapter) target;
    if (VungleInterstitialAdapter.k(adapter) != null) {
      // An ad end is reported to the listener as a close.
      VungleInterstitialAdapter.k(adapter).onAdClosed(adapter);
    }
  }

  @Override
  public void onAdFailedToLoad(BaseAd ad, VungleError vungleError) {
    AdError error = VungleMediationAdapter.getAdError(vungleError);
    error.toString();

    VungleInterstitialAdapter adapter =
      (VungleInterstitialAdapter) target;
    if (VungleInterstitialAdapter.k(adapter) != null) {
      VungleInterstitialAdapter.k(adapter).onAdFailedToLoad(adapter, error);
    }

  }

  @Override
  public void onAdFailedToPlay(BaseAd ad, VungleError vungleError) {
    // Play failures are converted to an AdError but, unlike load failures, are not passed to the
    // listener.
    AdError error = VungleMediationAdapter.getAdError(vungleError);
    error.toString();
  }

  @Override
  public void onAdLeftApplication(BaseAd ad) {
    VungleInterstitialAdapter adapter =
      (VungleInterstitialAdapter) target;
    if (VungleInterstitialAdapter.k(adapter) != null) {
      VungleInterstitialAdapter.k(adapter)
        .onAdLeftApplication(adapter);
    }
  }

  @Override
  public void onAdClicked(BaseAd ad) {
    VungleInterstitialAdapter adapter =
      (VungleInterstitialAdapter) target;
    if (VungleInterstitialAdapter.k(adapter) != null) {
      VungleInterstitialAdapter.k(adapter).onAdClicked(adapter);
    }
  }

  @Override
  public void onAdStart(BaseAd ad) {
    VungleInterstitialAdapter adapter =
      (VungleInterstitialAdapter) target;
    if (VungleInterstitialAdapter.k(adapter) != null) {
      // An ad start is reported to the listener as the ad being opened.
      VungleInterstitialAdapter.k(adapter).onAdOpened(adapter);
    }
  }

  @Override
  public void onAdImpression(BaseAd ad) {
    // no action needed
  }

  public AdapterHolder(int kind) {
    // Kind 11 makes a converter holder for build; any other kind gets a two-slot int array used by
    // getViewRect.
    switch (kind) {
      case 11:
        target = new ByteConverter(7);
        return;
      default:
        target = new int[2];
        return;
    }
  }

  public AdapterHolder(Context context) {
    com.bumptech.glide.manager.m_2 polyfill =
        new com.bumptech.glide.manager.m_2(context, 1);
    target = polyfill;
  }

  public AdapterHolder(View view) {
    // API 30 and above get the newer controller; older releases get the legacy one.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      ViewControllerApi30 controller = new ViewControllerApi30(view, 5);
      controller.view = view;
      target = controller;
    } else {
      ViewControllerLegacy controller = new ViewControllerLegacy(view, 5);
      target = controller;
    }
  }

  /**
   * Wraps any value as is; parseCodec uses it to hold the codec string it builds.
   */
  public AdapterHolder(Object value) {
    target = value;
  }

  public AdapterHolder(FileStore directory) {
    // The file is only named here; readSettings checks whether it exists.
    File settingsFile = new File((File) directory.filesDir, "com.crashlytics.settings.json");
    target = settingsFile;
  }

  public static AdapterHolder parseCodec(ByteReader reader) {
    // Skips two header bytes. The next byte holds the profile in its top seven bits, and its low
    // bit together with the top five bits of the following byte forms the level.
    reader.skipBytes(2);
    int first = reader.readUnsignedByte();
    int profile = first >> 1;
    int next = reader.readUnsignedByte();
    int levelLow = (next >> 3) & 0x1F;
    // Worked example: bytes 0x10 and 0x48 give profile 16>>1 = 8 and level (0<<5)|(72>>3) = 9. The
    // level always falls between 0 and 63.
    int level = ((first & 1) << 5) | levelLow;
    String codec;
    // Profile 8 maps to hev1, 9 to avc3, and 4, 5 or 7 to dvhe; any other profile returns null
    // instead of a holder.
    if (profile == 8) {
      codec = "hev1";
    } else if (profile == 9) {
      codec = "avc3";
    } else if (profile == 4 || profile == 5 || profile == 7) {
      codec = "dvhe";
    } else {
      return null;
    }
    // The profile follows ".0", and a level under 10 gets ".0" rather than ".", so both print as
    // two digits; the example above gives hev1.08.09.
    return new AdapterHolder(StringFormat.appendAndBuild(
        new StringBuilder().append(codec).append(".0").append(profile),
        level >= 10 ? "." : ".0", level));
  }

  public JSONObject getViewRect(View view) {
    int[] pointRef = (int[]) target;
    // A null view yields an all-zero rectangle instead of throwing.
    if (view == null) {
      return ViewGeometry.toJson(0, 0, 0, 0);
    } else {
      int width = view.getWidth();
      int height = view.getHeight();

      // Fills the two-slot array in target with the screen x at index 0 and y at index 1; width
      // and height come from the view's own size.
      view.getLocationOnScreen(pointRef);
      int x = pointRef[0];
      int y = pointRef[1];
      return ViewGeometry.toJson(x, y, width, height);
    }
  }

  public String serialize(Object data) {
    StringWriter stringWriter = new StringWriter();
    try {
      JsonEncoderConfig settings = (JsonEncoderConfig) target;
      // Each call builds a new writer from the configured object encoders, value encoders,
      // fallback and null-handling flag.
      CoroutineHelpers jsonWriter = new CoroutineHelpers(stringWriter, settings.objectEncoders,
          settings.valueEncoders, settings.fallbackEncoder, settings.ignoreNullValues);
      jsonWriter.add(data);
      jsonWriter.finish();
      // Flushing pushes buffered output into the StringWriter before its text is read.
      jsonWriter.jsonWriter.flush();
    } catch (IOException e) {
      // Ignore.
    }
    // After an IOException this returns whatever text was written before the failure.
    return stringWriter.toString();
  }

  public JSONObject readSettings() {
    Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
    FileInputStream fileInputStream = null;
    JSONObject result = null;
    try {
      File finalSettingsFile = (File) target;
      // A missing file gives a null result without an exception.
      if (finalSettingsFile.exists()) {
        fileInputStream = new FileInputStream(finalSettingsFile);
        String settingsStr = UpnpInfo.streamToString(fileInputStream);
        result = new JSONObject(settingsStr);
      } else {
        Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE);
      }
    } catch (Exception e) {
      // Any read or JSON parse failure also yields null, so callers cannot tell it apart from a
      // missing file.
      return null;
    } finally {
      // Runs on every path, including the missing-file path where no stream was opened.
      UpnpInfo.closeQuietly(fileInputStream);
    }
    return result;
  }
}
