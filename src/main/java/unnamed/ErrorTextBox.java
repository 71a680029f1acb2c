package unnamed;

import javax.microedition.lcdui.TextBox;

final class ErrorTextBox extends TextBox {

   public ErrorTextBox(String message) {
      // The capacity grows with a message longer than 100, which the TextBox would refuse.
      super("\u9519\u8bef", message, Math.max(100, message.length()), 0);
   }
}
