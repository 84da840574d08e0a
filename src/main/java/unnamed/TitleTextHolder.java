/*
 * Stores a single text string given at construction; no getter exists.
 */
package unnamed;

public class TitleTextHolder {
        private String text;

        public TitleTextHolder(String text){
            this.text = text;
        }
    }
