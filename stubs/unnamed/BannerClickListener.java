// Stand-in: the app's renamed copy of Banner 1.4's OnBannerListener (taken by the obfuscated Banner.a(BannerClickListener)).
package unnamed;

public interface BannerClickListener {
    void onBannerClick(int position);
}
