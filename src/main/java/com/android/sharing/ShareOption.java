/*
 * The targets ShareAppListener knows: three fixed app packages, plus Others for the chooser.
 */
package com.android.sharing;

public enum ShareOption {
	WhatsApp, Twitter, Instagram, Others
}
