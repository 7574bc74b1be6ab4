/*
 * Checks PayChannelView, the channel panel built for a 50 trade in the Thailand region. Channel
 * data comes from PayConfigHolder entries registered under numeric types. The panel's callback
 * records the reported type and view. Choosing a channel button sets payType and channelId. The
 * top-up button first clamps the typed amount to the channel's range and reports only when the
 * amount is already inside it.
 */
package com.welvaren.sdk.pay.ui2;

import android.view.*;
import com.welvaren.sdk.base.config.PayChannelInfo;
import com.welvaren.sdk.pay.TestSupport;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PayChannelViewTest {
	int reportedType;
	View reportedView;

	private PayChannelView panel() {
		return new PayChannelView(RuntimeEnvironment.getApplication(), TestSupport.trade("50"), "Thailand", (type, v) -> {
			reportedType = type;
			reportedView = v;
		});
	}

	@Test
	public void topUpChecksTheAmountAgainstTheChosenChannel() {
		// The last two constructor arguments act as the amount bounds, 10 to 100, and the second
		// becomes channelId.
		PayConfigHolder.put(1300, new PayChannelInfo("1300", "pp", "PayPal", "10", "100"));
		PayChannelView view = panel();
		view.paypalBtn.performClick();
		assertEquals(1300, view.payType);
		assertEquals("pp", view.channelId);

		// Each pair is input and expected text after the click. Empty stays empty, 5 is raised to
		// the minimum 10, and 500 is lowered to the maximum 100. None of them reports.
		for (String[] c : new String[][]{{"", ""}, {"5", "10"}, {"500", "100"}}) {
			view.amountInput.setText(c[0]);
			view.channelTopUpBtn.performClick();
			assertEquals(c[1], view.amountInput.getText().toString());
			assertNull(reportedView);
		}
		view.amountInput.setText("50");
		view.channelTopUpBtn.performClick();
		// 50 lies within 10..100, so the click reports the channel type together with the top-up
		// button.
		assertEquals(1300, reportedType);
		assertSame(view.channelTopUpBtn, reportedView);
	}

	@Test
	public void itemsSetTheChannelAndPayButtonsReport() {
		PayChannelInfo coda = new PayChannelInfo("1400", "c", "Codapay", "1", "9");
		coda.getSubChannels().add(new PayChannelInfo("1400", "dana", "DANA", "20", "200"));
		PayConfigHolder.put(1400, coda);
		PayChannelInfo card = new PayChannelInfo("1201", "c12", "12Call", "0", "0");
		card.getSubChannels().add(new PayChannelInfo("1299", "c50", "50 THB", "50", "50"));
		PayConfigHolder.put(1201, card);
		PayChannelView view = panel();

		view.codaPayBtn.performClick();
		// Clicking a Codapay sub item's label switches channelId to that sub channel.
		view.codaPayItems[0].labelView.performClick();
		assertEquals("dana", view.channelId);

		view.call12Btn.performClick();
		view.payItems[0].button.performClick();
		// The item's button reports the parent type 1201.
		assertEquals(1201, reportedType);
		assertSame(view.payItems[0].button, reportedView);
		view.payItems[0].iconView.performClick();
		// Clicking the item's icon instead reports the sub channel's type, 1299, and makes it the
		// panel's payType.
		assertEquals(1299, reportedType);
		assertEquals(1299, view.payType);
	}
}
