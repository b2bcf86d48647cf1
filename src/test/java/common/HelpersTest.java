/*
 * Checks the output of DateUtil.main and the slot arithmetic it relies on. Slots are 480 minutes
 * long and start at minute 360 (06:00), so they begin at 06:00, 14:00 and 22:00. It also checks
 * the message lookups of MessageUtils and Constant for known, unknown, empty and exception texts.
 */
package common;

import com.renvatec.ResponseCode;
import com.utils.MessageUtils;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** DateUtil's main, MessageUtils.getMessage and Constant.getMessage print and return their texts. */
public class HelpersTest {

	@Test
	public void dateUtilMainPrintsTheStartsOfEightHourSlotsFromSix() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a buffer while main runs and restored in finally, even if main
		// throws. The captured text is then printed so it still shows in the test log.
		System.setOut(new PrintStream(printed, true));
		try {
			DateUtil.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		System.out.print(printed);
		String[] lines = printed.toString().split("\n");
		assertEquals(4, lines.length);
		assertTrue(lines[2], lines[2].matches("\\d{4}-\\d\\d-\\d\\d (06|14|22):00:00"));
		assertTrue(lines[3], lines[3].matches("\\d{4}-\\d\\d-\\d\\d (06|14|22):00:00"));

		int at = DateUtil.date2Int(DateUtil.string2Date("2016-05-20 14:30:00"));
		// 14:30 falls in the slot starting 14:00, and the next slot starts at 22:00.
		assertEquals("2016-05-20 14:00:00", DateUtil.date2String(DateUtil.currentCheckedDuringTime(at, 360, 480)));
		assertEquals("2016-05-20 22:00:00", DateUtil.date2String(DateUtil.currentCheckedDuringTimeNext(at, 360, 480)));
		// before the day's first slot start, the slot began the day before
		at = DateUtil.date2Int(DateUtil.string2Date("2016-05-20 02:20:00"));
		// 02:20 comes before 06:00, so it belongs to the 22:00 slot of the day before.
		assertEquals("2016-05-19 22:00:00", DateUtil.date2String(DateUtil.currentCheckedDuringTime(at, 360, 480)));
		at = DateUtil.date2Int(DateUtil.string2Date("2016-05-20 18:20:00"));
		// 18:20 falls in the 14:00 slot, so the next start is 22:00 the same day.
		assertEquals("2016-05-20 22:00:00", DateUtil.date2String(DateUtil.currentCheckedDuringTimeNext(at, 360, 480)));
	}

	@Test
	public void messagesOfResponseCodes() throws Exception {
		System.out.println(MessageUtils.getMessage("0402") + " / " + Constant.getMessage("4010"));
		assertEquals("账户错误", MessageUtils.getMessage(ResponseCode.RC_ACCOUNT_ERROR));
		assertNull(MessageUtils.getMessage("9999"));
		// Every public field of ResponseCode, read statically as a String, must have a message.
		for (Field code : ResponseCode.class.getFields()) {
			assertNotNull(code.getName(), MessageUtils.getMessage((String) code.get(null)));
		}

		assertEquals("用户名不存在", Constant.getMessage("4010"));
		// An empty code and an exception text both give the connection failure message, while 0000
		// gives none.
		assertEquals("服务器连接失败", Constant.getMessage(""));
		assertEquals("服务器连接失败", Constant.getMessage("java.net.ConnectException: refused"));
		assertNull(Constant.getMessage("0000"));
	}
}
