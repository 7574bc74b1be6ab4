/*
 * Checks how PayConfigManager fetches the pay configuration and how PayConfigParser fills
 * PayManager from it. setUp clears PayManager and the static retry counter so each test starts
 * empty. Without a configured answer the fetch makes three requests and then stops. Once
 * StandInServer has a config, the channels appear. The parser tests show how countries become
 * channels, how ids and names become pay types, providers and logo names, and that a country whose
 * value is not an array stops the parse.
 */
package com.welvaren.sdk.pay.config;

import com.welvaren.sdk.base.login.LoginTestSupport;
import com.welvaren.sdk.pay.TestSupport;
import com.welvaren.sdk.pay.core.PayManager;
import com.welvaren.sdk.pay.core.channel.PayChannel;
import com.welvaren.sdk.pay.core.channel.PayWay;
import com.welvaren.sdk.pay.core.channel.country.ThailandPayChannel;
import com.welvaren.sdk.pay.core.channel.country.VietnamPayChannel;
import com.welvaren.sdk.pay.core.type.PayProvider;
import com.welvaren.sdk.pay.core.type.PayType;
import com.welvaren.server.StandInServer;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import java.util.List;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PayConfigTest {
	final PayManager pm = PayManager.getInstance();

	@Before
	public void setUp() {
		pm.reset();
		PayConfigManager.requestCount = 0;
	}

	@After
	public void tearDown() {
		StandInServer.stop();
	}

	@Test
	public void fetchRetriesARefusedConfigThreeTimesThenFillsPayManager() throws Exception {
		TestSupport.startServerAndSignIn();
		int before = StandInServer.requests().size();
		PayConfigManager.getInstance().fetchPayConfig(RuntimeEnvironment.getApplication());
		// First waits for at least three new requests. Then the extra idle and exact count prove
		// that no fourth retry follows.
		LoginTestSupport.await(() -> StandInServer.requests().size() >= before + 3);
		TestSupport.idle(300);
		assertEquals(before + 3, StandInServer.requests().size());
		// The counter is back to 0 after giving up, so a later fetch starts its retries afresh.
		assertEquals(0, PayConfigManager.requestCount);

		StandInServer.setPayConfig(TestSupport.CONFIG);
		PayConfigManager.getInstance().fetchPayConfig(RuntimeEnvironment.getApplication());
		// Returns once the parsed config has reached PayManager. The TH-only config yields a
		// ThailandPayChannel first.
		LoginTestSupport.await(() -> !pm.getChannels().isEmpty());
		assertTrue(pm.getChannels().get(0) instanceof ThailandPayChannel);
	}

	@Test
	public void parserMapsCountriesWaysTypesAndLogos() throws Exception {
		PayConfigParser.parseConfig(null, new JSONObject("{\"VN\":[],\"Global\":["
				+ "{\"payway_id\":10301,\"name\":\"Mycard\"},{\"payway_id\":10104,\"name\":\"DTAC\"},{\"payway_id\":9,\"name\":\"PayPal\"},"
				+ "{\"payway_id\":10401,\"name\":\"Codapay\",\"sub_payment\":[{\"payway_id\":10401,\"name\":\"DANA\"}]}],"
				+ "\"XX\":[{}],\"show_3rd_party_pay\":\"TRUE\",\"plat_money\":\"12\",\"in_app_product_name\":\"Gold\"}"));
		List<PayChannel> channels = pm.getChannels();
		// Only VN and Global produce channels: "XX" with an empty object adds none. Global comes
		// first and VN second.
		assertEquals(2, channels.size());
		assertTrue(channels.get(1) instanceof VietnamPayChannel);
		List<PayWay> ways = channels.get(0).getPayWays();
		// Mycard with id 10301 maps to POINT_CARD, provider MYCARD and a logo named after the
		// provider.
		assertEquals(PayType.POINT_CARD, ways.get(0).getPayType());
		assertEquals(PayProvider.MYCARD, ways.get(0).getProvider());
		assertEquals("pay_logo_mycard.png", ways.get(0).getLogo());
		assertEquals(PayType.POINT_CARD2, ways.get(1).getPayType());
		// Id 9 gives no pay type, yet the PayPal logo is still derived from the name.
		assertNull(ways.get(2).getPayType());
		assertEquals("pay_logo_paypal.png", ways.get(2).getLogo());
		// The Codapay entry with sub_payment becomes NONE, and its DANA child becomes a sub way
		// with provider CODAPAY and a combined logo name.
		assertEquals(PayType.NONE, ways.get(3).getPayType());
		PayWay sub = ways.get(3).getSubWays().get(0);
		assertEquals(PayProvider.CODAPAY, sub.getProvider());
		assertEquals("pay_logo_codapay_dana.png", sub.getLogo());
		assertTrue(pm.isShowThirdPartyPay());
	}

	@Test
	public void nonArrayCountryAbortsTheRestOfTheParse() throws Exception {
		PayConfigParser.parseConfig(null, new JSONObject("{\"Global\":[],\"BR\":\"x\",\"TH\":[],\"plat_money\":\"5\"}"));
		// The config yields two channels, and plat_money, which comes after the non-array "BR"
		// value, is never read, so it stays null.
		assertEquals(2, pm.getChannels().size());
		assertNull(pm.getPlatMoney());
	}
}
