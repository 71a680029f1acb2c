package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

public final class SmsConfig {

    private SmsConfig() {
    }

    /**
     * Only the first call, while smsState is -2, does the lookup; later calls just format from the
     * static fields.
     */
    public static final Hashtable getSmsInfo(final int price) {
        final Hashtable retVal = new Hashtable(2);
        if (smsState != -2) {
            fillInfo(retVal, price);
        } else {
            String smsc = null;
            InputStreamReader isr = null;
            StringBuffer line = new StringBuffer();
            try {
                // Needs a property of at least 11 characters that contains "138"; otherwise the
                // state becomes -1 and the fallback path below runs.
                if (((smsc = System.getProperty("wireless.messaging.sms.smsc")) != null)
                        && !smsc.equals("") && (smsc.length() >= 11) && (smsc.indexOf("138") >= 0)) {
                    final int pos = smsc.indexOf("138");
                    // Takes three characters starting one past the end of "138". For
                    // "+8613812345678", indexOf gives 3 and substring(7, 10) gives "234". If "138"
                    // sits too near the end, substring throws; the catch turns that into state -1.
                    smsc = smsc.substring(pos + 4, pos + 7);
                    System.out.println("sms smsc=" + smsc);

                    // A stored match restores only smsState, smsPrice and feeName, the fields
                    // fillInfo needs, and returns at once without rewriting the store.
                    if (checkStoredSmsc(smsc)) {
                        fillInfo(retVal, price);
                        return retVal;
                    }

                    // No charset is given here, so the platform default is used, while the second
                    // resource is read as UTF-8.
                    isr = new InputStreamReader(
                            "".getClass().getResourceAsStream("/xhnmhnhj"));
                    int ch = isr.read();
                    int ch0 = -1;
                    while (ch != -1) {
                        // A line ends at CR or LF. The second character of a CRLF or LFCR pair is
                        // skipped so that it does not end an extra empty line. A last line with no
                        // line break after it is never compared.
                        if ((ch == '\r') || (ch == '\n')) {
                            if ((ch0 == '\r') && (ch == '\n')) {
                                ch0 = ch;
                                ch = isr.read();
                                continue;
                            } else if ((ch0 == '\n') && (ch == '\r')) {
                                ch0 = ch;
                                ch = isr.read();
                                continue;
                            }


                            final String lineContent = line.toString();
                            // Lines without '^' are dropped.
                            if (lineContent.indexOf('^') == -1) {
                                line.delete(0, line.length());
                                ch0 = ch;
                                ch = isr.read();
                                continue;
                            }
                            // Splits at the first '^'; for example, "234^5" gives the key "234"
                            // and state 5. A non-numeric state throws and ends as -1 through the
                            // catch.
                            final int secondTokenPos = lineContent.indexOf('^');
                            final String curSmsc = lineContent.substring(0, secondTokenPos);
                            final String strState = lineContent.substring(secondTokenPos + 1);
                            if (!smsc.equals(curSmsc)) {
                                line.delete(0, line.length());
                                ch0 = ch;
                                ch = isr.read();
                                continue;
                            }

                            smsState = Integer.parseInt(strState);
                            break;
                        }
                        line.append((char) ch);
                        ch0 = ch;
                        ch = isr.read();
                    }

                    // If no line matched, smsState is still -2, so every negative value is folded
                    // into -1 here.
                    if (smsState < 0) {
                        smsState = -1;
                    } else {
                        loadConfigLine(smsState);
                    }
                } else {
                    smsState = -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                smsState = -1;
            } finally {
                if (isr != null) {
                    try {
                        isr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                line.delete(0, line.length());
            }

            if ((smsState == -1) && !loadConfigLine(0)) {
                feeName = "由短信代收费";
                smsPrice = 2;
                channelName = "test";
                payCode = "10086";
            }

            fillInfo(retVal, price);
            final String oldSmsc = smsc;
            System.out.println("save");
            RecordStore rs = null;
            try {
                rs = RecordStore.openRecordStore("crack_sms_db", true);
                // Records 1 to 6 hold, in order, the key, state, channel, code, price and fee
                // name. checkStoredSmsc reads back records 1, 2, 5 and 6, so this order must match
                // it. An existing store is overwritten in place; an empty one is appended to,
                // which on a new store gives ids 1 to 6.
                if (rs.getNumRecords() > 0) {
                    byte[] smscData = oldSmsc.getBytes();
                    rs.setRecord(1, smscData, 0, smscData.length);

                    smscData = String.valueOf(smsState).getBytes();
                    rs.setRecord(2, smscData, 0, smscData.length);


                    smscData = channelName.getBytes();
                    rs.setRecord(3, smscData, 0, smscData.length);

                    smscData = payCode.getBytes();
                    rs.setRecord(4, smscData, 0, smscData.length);

                    smscData = String.valueOf(smsPrice).getBytes();
                    rs.setRecord(5, smscData, 0, smscData.length);

                    smscData = feeName.getBytes("UTF-8");
                    rs.setRecord(6, smscData, 0, smscData.length);
                } else {
                    byte[] smscData = oldSmsc.getBytes();
                    rs.addRecord(smscData, 0, smscData.length);

                    smscData = String.valueOf(smsState).getBytes();
                    rs.addRecord(smscData, 0, smscData.length);

                    smscData = channelName.getBytes();
                    rs.addRecord(smscData, 0, smscData.length);

                    smscData = payCode.getBytes();
                    rs.addRecord(smscData, 0, smscData.length);

                    smscData = String.valueOf(smsPrice).getBytes();
                    rs.addRecord(smscData, 0, smscData.length);

                    smscData = feeName.getBytes("UTF-8");
                    rs.addRecord(smscData, 0, smscData.length);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (rs != null) {
                    try {
                        rs.closeRecordStore();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return retVal;
    }

    private static void fillInfo(final Hashtable info, final int price) {
        // Integer division: price 10 at 2 per message gives 5 messages, and price 5 gives 2, with
        // the remainder dropped. smsPrice must be nonzero at this point.
        final int count = price / smsPrice;

        final StringBuffer content = new StringBuffer();
        // Builds a message giving the total in yuan, the number of messages to send, the price per
        // message and then feeName.
        content.append("共需").append(price).append("元，需要发送").append(count).append(
                "条短信，").append(smsPrice).append("元/条，").append(feeName);
        info.put("message", content.toString());
        // Hashtable holds only objects, so the count is boxed.
        info.put("count", new Integer(count));
    }

    private static String channelName;
    private static String payCode;
    private static int smsPrice;
    private static String feeName;
    // -2 until resolved; -1 when no matching entry was found
    private static int smsState = -2;


    /**
     * Splits on every occurrence of tkn and keeps empty pieces, including a trailing one: "a^b^^c"
     * gives [a, b, "", c] and "a^" gives [a, ""].
     */
    private static String[] splitFields(final String val, final String tkn) {
        String value = val;
        final Vector v = new Vector();
        int pos;
        while ((pos = value.indexOf(tkn)) >= 0) {
            v.addElement(value.substring(0, pos));
            value = value.substring(pos + tkn.length());
        }
        v.addElement(value);
        final String[] ret = new String[v.size()];
        v.copyInto(ret);
        return ret;
    }

    /**
     * Opens the store, creating it if absent. An empty store returns false. A stored key equal to
     * smsc loads records 2, 5 and 6 and returns true. A different key deletes the whole store, so
     * the save path in getSmsInfo starts again with addRecord.
     */
    private static boolean checkStoredSmsc(final String smsc) {
        System.out.println("check smsc=" + smsc);
        boolean retVal = false;
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore("crack_sms_db", true);
            if (rs.getNumRecords() > 0) {
                final String savedSmsc = new String(rs.getRecord(1));
                System.out.println("saved smsc=" + savedSmsc);
                if (savedSmsc.equals(smsc)) {
                    smsState = Integer.parseInt(new String(rs.getRecord(2)));
                    smsPrice = Integer.parseInt(new String(rs.getRecord(5)));
                    feeName = new String(rs.getRecord(6), "UTF-8");
                    retVal = true;
                } else {
                    // The store is closed before deleting because deleteRecordStore fails on an
                    // open store; rs is then nulled so the finally block does not close it a
                    // second time.
                    rs.closeRecordStore();
                    RecordStore.deleteRecordStore("crack_sms_db");
                    rs = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (rs != null) {
                try {
                    rs.closeRecordStore();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return retVal;
    }

    /**
     * Reads the UTF-8 resource line by line and stops at line lineNum, counting from 0. If that
     * line has '^', its first four fields become channel, code, price and fee name, and the method
     * returns true. A target line without '^', a missing line or too few fields return false. With
     * too few fields, channelName and payCode may already have been set.
     */
    private static boolean loadConfigLine(final int lineNum) {
        boolean retVal = false;
        InputStreamReader isr = null;
        StringBuffer line = new StringBuffer();
        int ch;
        int ch0;
        int idx = 0;
        try {
            isr = new InputStreamReader(
                    "".getClass().getResourceAsStream("/xhnmhnhj2"), "UTF-8");
            ch = 0;
            ch0 = ch;
            ch = isr.read();
            while (ch != -1) {
                if ((ch != '\r') && (ch != '\n')) {
                    line.append((char) ch);
                } else {
                    if ((ch0 == '\r') && (ch == '\n')) {
                        ch0 = ch;
                        ch = isr.read();
                        continue;
                    } else if ((ch0 == '\n') && (ch == '\r')) {
                        ch0 = ch;
                        ch = isr.read();
                        continue;
                    }
                    final String content = line.toString();
                    System.out.println("str=" + content);

                    // The post-increment compares before counting, so the first line is number 0.
                    boolean b = idx++ == lineNum;
                    if (b) {
                        if (content.indexOf('^') != -1) {
                            final String[] data = splitFields(content, "^");
                            channelName = data[0];
                            payCode = data[1];
                            smsPrice = Integer.parseInt(data[2]);
                            feeName = data[3];
                            retVal = true;
                        }
                        break;
                    }
                    line.delete(0, line.length());
                }
                ch0 = ch;
                ch = isr.read();


            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            line.delete(0, line.length());
            System.gc();
        }
        return retVal;
    }
}
