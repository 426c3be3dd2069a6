/*
 * Stand-in for the phone's watch host app and the watch's 220x176 display: it sends the host's
 * requests to the extension through its receiver, keeps the registration values and the frames
 * the control shows, and stops the control when the control asks. Where Android would start the
 * extension's service with the intent its receiver forwards, Robolectric only records it, so this
 * stand-in starts the service with it.
 */
package net.belrotro.cal_watch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.sonyericsson.extras.liveware.extension.util.ExtensionService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class WatchHost extends BroadcastReceiver {
  public static final String PACKAGE = "host.standin" ;

  public ContentValues m_Registration ;
  public byte[] m_Frame ;      // the last frame shown, as PNG
  public int m_Frames ;
  public boolean m_Running ;

  private final Application m_App ;
  private ServiceController<KyExtensionService> m_Service ;
  private int m_StartId ;
  private boolean m_StopRequested ;

  public WatchHost(Application _app) {
    m_App = _app ;
    IntentFilter filter = new IntentFilter(ExtensionService.ACTION_REGISTERED) ;
    filter.addAction(ExtensionService.ACTION_SHOW_BITMAP) ;
    filter.addAction(ExtensionService.ACTION_STOP_REQUEST) ;
    m_App.registerReceiver(this, filter, Context.RECEIVER_EXPORTED) ;
  }

  public void Register() {
    Send(new Intent(ExtensionService.ACTION_REGISTER).putExtra(ExtensionService.EXTRA_WIDTH, 220)
        .putExtra(ExtensionService.EXTRA_HEIGHT, 176)) ;
  }

  public void Start() {
    m_Running = true ;
    Send(new Intent(ExtensionService.ACTION_START)) ;
  }

  public void Touch(int _action) {
    Send(new Intent(ExtensionService.ACTION_TOUCH).putExtra(ExtensionService.EXTRA_ACTION, _action)) ;
  }

  public void Swipe(int _direction) {
    Send(new Intent(ExtensionService.ACTION_SWIPE).putExtra(ExtensionService.EXTRA_DIRECTION, _direction)) ;
  }

  public void Key(int _action, int _code) {
    Send(new Intent(ExtensionService.ACTION_KEY).putExtra(ExtensionService.EXTRA_ACTION, _action)
        .putExtra(ExtensionService.EXTRA_KEY_CODE, _code).putExtra(ExtensionService.EXTRA_TIME, System.currentTimeMillis())) ;
  }

  public void Stop() {
    m_Running = false ;
    Send(new Intent(ExtensionService.ACTION_STOP)) ;
  }

  // Lets the control's holiday requests finish and hands their results to the main thread, as
  // time would on the phone.
  public static void Fetched() throws Exception {
    KyControlExtension.m_Fetcher.submit(() -> { }).get() ;
    shadowOf(Looper.getMainLooper()).idle() ;
  }

  private void Send(Intent _intent) {
    _intent.setPackage(m_App.getPackageName()).putExtra(ExtensionService.EXTRA_HOST, PACKAGE) ;
    m_App.sendBroadcast(_intent) ;
    // Under Robolectric's paused main looper a broadcast reaches its receivers only when the
    // looper is idled, where Android delivers it unprompted, so nothing is forwarded before this.
    shadowOf(Looper.getMainLooper()).idle() ;
    for (Intent forwarded; (forwarded = shadowOf(m_App).getNextStartedService()) != null; ) {
      if (m_Service == null) {
        m_Service = Robolectric.buildService(KyExtensionService.class, forwarded).create() ;
      }
      m_Service.withIntent(forwarded).startCommand(0, ++m_StartId) ;
      // Android tears down a service that stops itself, while Robolectric only marks it, so it is
      // destroyed here and the next forwarded intent builds a fresh one.
      if (shadowOf(m_Service.get()).isStoppedBySelf()) {
        m_Service.destroy() ;
        m_Service = null ;
      }
      shadowOf(Looper.getMainLooper()).idle() ;
    }
    if (m_StopRequested) {
      m_StopRequested = false ;
      Stop() ;
    }
  }

  @Override
  public void onReceive(Context _context, Intent _intent) {
    if (!PACKAGE.equals(_intent.getStringExtra(ExtensionService.EXTRA_HOST))) {
      return ;
    }
    String action = _intent.getAction() ;
    if (ExtensionService.ACTION_REGISTERED.equals(action)) {
      m_Registration = _intent.getParcelableExtra(ExtensionService.EXTRA_VALUES) ;
    } else if (ExtensionService.ACTION_SHOW_BITMAP.equals(action)) {
      m_Frame = _intent.getByteArrayExtra(ExtensionService.EXTRA_DATA) ;
      m_Frames++ ;
    } else if (ExtensionService.ACTION_STOP_REQUEST.equals(action)) {
      m_StopRequested = true ;
    }
  }
}
