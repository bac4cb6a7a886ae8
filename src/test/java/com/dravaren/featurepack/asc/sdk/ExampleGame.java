// The example: plays the game's part against the bridge under Robolectric and prints each
// notification that reaches the native side. Run it with: mvn -q test -Dtest=ExampleGame
package com.dravaren.featurepack.asc.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Drives one whole session through NativeGame in the order a game would, printing every
 * notification as it is recorded. It asserts nothing, so it fails only if a call throws.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame
{
	@Test
	public void play()
	{
		// setup() takes the activity through create, start and resume before the bridge receives
		// it.
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
		NativeGame game = new NativeGame(controller.get());
		game.start();
		game.resume();
		game.init();
		// Idles so that the init notification posted on the main looper arrives before checkInited
		// and login.
		shadowOf(Looper.getMainLooper()).idle();
		game.checkInited();
		game.login();
		game.submitExtraData("{\"dataType\":3,\"roleID\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"5\",\"serverID\":1,"
			+ "\"serverName\":\"S1\",\"moneyNum\":50,\"roleCreateTime\":\"1700000000\",\"roleLevelUpTime\":\"\"}");
		game.startLevel("{\"level\":1}");
		game.finishLevel("{\"level\":1}");
		game.pay("{\"productId\":\"p1\",\"productName\":\"Gems\",\"productDesc\":\"10 gems\",\"price\":600,\"buyNum\":1,"
			+ "\"coinNum\":10,\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":5,"
			+ "\"payNotifyUrl\":\"\",\"vip\":\"0\",\"extension\":\"\"}");
		game.exchangeGift("WELCOME");
		game.getDownloadUrl("main");
		// Flushes the posted results of pay, the gift and the download query before logout.
		shadowOf(Looper.getMainLooper()).idle();
		game.logout();
		game.exit();
		// The latest dialog is the one that exit() showed; clicking its positive button closes it
		// before teardown.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		game.pause();
		game.stop();
		game.destroy();
		// Tears the activity down after the bridge's own pause, stop and destroy calls.
		controller.pause().stop().destroy();
	}
}
