package unnamed;

import javax.microedition.lcdui.TextBox;

final class ErrorTextBox extends TextBox {

   public ErrorTextBox(String message) {
      // Capacity 100 limits the message; longer text makes the TextBox constructor throw.
      super("\u9519\u8bef", message, 100, 0);
   }
}
