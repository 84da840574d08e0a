/*
 * Stores one text string given at construction; no getter exposes it.
 */
package unnamed;

public class NoticeTextHolder {
        private String text;

        public NoticeTextHolder(String text){
            this.text = text;
        }
    }
