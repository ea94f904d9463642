/*
 * Dispatches on kind to one of many small actions on two untyped arguments, so a single Runnable
 * class can carry each action to an executor. Most cases only cast first and second and pass them
 * to a static method. Kind 0 passes a WorkerRunner's cancellation on to a Future, kind 16
 * completes a TaskCompletionSource from FirebaseMessaging, and the default case saves a bitmap
 * into a transaction's attachments. Argument types must match the chosen case, or run throws
 * ClassCastException.
 */
package app.tasks;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.monetization.ads.common.AdImpressionData;
import com.yandex.mobile.ads.impl.ad1;
import com.yandex.mobile.ads.impl.cx1;
import com.yandex.mobile.ads.impl.hr;
import com.yandex.mobile.ads.impl.il1;
import com.yandex.mobile.ads.impl.k32;
import com.yandex.mobile.ads.impl.lu;
import com.yandex.mobile.ads.impl.m3_2;
import com.yandex.mobile.ads.impl.mh0;
import com.yandex.mobile.ads.impl.oe;
import com.yandex.mobile.ads.impl.rf;
import com.yandex.mobile.ads.impl.rg;
import com.yandex.mobile.ads.impl.tj;
import com.yandex.mobile.ads.impl.ty0;
import com.yandex.mobile.ads.impl.vf0;
import com.yandex.mobile.ads.impl.wm0;
import com.yandex.mobile.ads.impl.z5_2;
import com.yandex.mobile.ads.impl.zc1;


import futures.BaseFuture;

import imaging.BitmapStore;

import java.io.IOException;
import java.util.HashSet;
import java.util.concurrent.Future;

import tony.expance.manager.CreateTransaction;
import tony.expance.manager.PhotoCallback;

public final class TaskRunnable implements Runnable {

  public final int kind;
  public final Object first;
  public final Object second;

  public TaskRunnable(int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void run() {
    // Any kind outside 0 to 16, negative values included, falls to default and needs a
    // PhotoCallback and a Bitmap.
    switch (kind) {

      case 0: {
        WorkerRunner task = (WorkerRunner) first;
        Future future = (Future) second;

        // Only an already-cancelled result cancels the future; passing true lets cancel interrupt
        // a thread that is running it.
        if (task.result.state instanceof BaseFuture.Cancellation) {
          future.cancel(true);
        }

        return;
      }

      // Cases 1 through 15 each cast first and second to the listed types, pass them to one static
      // method and do nothing else.
      case 1: {
        com.applovin.exoplayer2.d.g_2.a_2.a((com.applovin.exoplayer2.d.g_2.a_2) first, (com.applovin.exoplayer2.d.g_2) second);
        return;
      }

      case 2: {
        com.monetization.ads.exo.drm.f_2.a_2.a((com.monetization.ads.exo.drm.f_2.a_2) first, (com.monetization.ads.exo.drm.f_2) second);
        return;
      }

      case 3: {
        com.vungle.ads.internal.network.e_2.a((com.vungle.ads.internal.network.e_2) first, (String) second);
        return;
      }

      case 4: {
        ad1.b((ad1) first, (AdImpressionData) second);
        return;
      }

      case 5: {
        hr.b((hr) first, (String) second);
        return;
      }

      case 6: {
        il1.i((il1) first, (il1.a_2) second);
        return;
      }

      case 7: {
        k32.a_2.j((k32.a_2) first, (Exception) second);
        return;
      }

      case 8: {
        oe.a_2.j((oe.a_2) first, (lu) second);
        return;
      }

      case 9: {
        rf.h((rf) first, (AdImpressionData) second);
        return;
      }

      case 10: {
        rg.e((rg) first, (cx1) second);
        return;
      }

      case 11: {
        tj.e((tj) first, (z5_2) second);
        return;
      }

      case 12: {
        ty0.c((ty0) first, (m3_2) second);
        return;
      }

      case 13: {
        mh0 item = (mh0) second;
        vf0.k((HashSet) first, item);
        return;
      }

      case 14: {
        wm0.f((wm0) first, (String) second);
        return;
      }

      // Here the roles swap compared with case 12: first is the m3_2 value and second the zc1
      // instance.
      case 15: {
        zc1.b((m3_2) first, (zc1) second);
        return;
      }

      case 16: {
        TaskCompletionSource source = (TaskCompletionSource) second;
        com.google.firebase.messaging.a_2 shared = FirebaseMessaging.n;
        FirebaseMessaging self = (FirebaseMessaging) first;

        try {
          // The return value of a() completes source; an Exception from it fails source instead,
          // so the task is settled either way unless an Error escapes.
          source.setResult(self.a());
        } catch (Exception e) {
          source.setException(e);
        }
        return;
      }

      default: {
        Bitmap bitmap = (Bitmap) second;
        PhotoCallback callback = (PhotoCallback) first;

        try {
          CreateTransaction activity = callback.activity;
          // The store is opened with the application context, and the saved result is appended to
          // the activity's attachments list.
          activity.attachments.add(BitmapStore.save(BitmapStore.open(activity.getApplicationContext()), bitmap));
        } catch (IOException e) {
          // An IOException from opening or saving is only printed, so the attachment is not added
          // and run returns normally.
          e.printStackTrace();
        }

        return;
      }

    }
  }

}
