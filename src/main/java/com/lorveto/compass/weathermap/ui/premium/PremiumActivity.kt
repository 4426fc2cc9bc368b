/*
 * Shows a subscription screen where the user picks one of three packs and taps continue. onCreate
 * inflates the binding, locks portrait orientation, creates the PurchaseHelper, wires the click
 * listeners and prepares interstitial ads through AdsSdk. Each pack button goes through
 * setUpPackSelected, which records the choice in packSelected and restyles the three pack cards.
 * Continue asks purchaseHelper whether PRODUCT_ID is available and shows a toast if it is not.
 * Leaving by the back icon or the system back key goes through showInter, which skips the ad for
 * users SharePreferenceUtils reports as bought.
 */
package com.lorveto.compass.weathermap.ui.premium

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.lorveto.compass.ads_util.AdsSdk
import com.lorveto.compass.weathermap.MyApplication
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.utils.SharePreferenceUtils
import com.lorveto.compass.weathermap.base.utils.getDp
import com.lorveto.compass.weathermap.base.utils.gone
import com.lorveto.compass.weathermap.base.utils.setOnSafeClick
import com.lorveto.compass.weathermap.base.utils.show
import com.lorveto.compass.weathermap.base.utils.showToast
import com.lorveto.compass.weathermap.databinding.ActivityPremiumBinding

class PremiumActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPremiumBinding
    /**
     * Lateinit and assigned only in initData, so it must run before any continue tap reads it.
     */
    lateinit var purchaseHelper: PurchaseHelper
    /**
     * Holds one of the PACK_ constants; onCreate does not call setUpPackSelected, so the cards
     * keep their layout styling until a pack button is tapped.
     */
    private var packSelected = PACK_12_MONTHS
    /**
     * One instance per activity, so the interstitial prepared in onCreate is the one showInter
     * later shows.
     */
    val adsSdk = AdsSdk()

    companion object {
        const val PRODUCT_ID = "test_every_month"
        const val PACK_12_MONTHS = 12
        const val PACK_1_MONTH = 1
        const val PACK_3_MONTHS = 3
        const val TAG = "test billing"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // initData must come before the listeners can fire, because the continue handler
        // dereferences the lateinit purchaseHelper.
        initData()
        initListener()
        adsSdk.initInterAds(this)
    }

    private fun initListener() {

        // The activity finishes only from inside showInter's callback, so for users who have not
        // bought it waits for the ad path to call back.
        binding.icBack.setOnSafeClick {
            showInter {
                finish()
            }
        }
        binding.btn1Month.setOnSafeClick {
            setUpPackSelected(PACK_1_MONTH)
        }
        binding.btn3Month.setOnSafeClick {
            setUpPackSelected(PACK_3_MONTHS)
        }
        binding.btn12Month.setOnSafeClick {
            setUpPackSelected(PACK_12_MONTHS)
        }

        binding.btnContinue.setOnSafeClick {
            showProductAvailable()
        }
    }

    /**
     * Does nothing when the view's layout params are not MarginLayoutParams; requestLayout is
     * needed for the new margins to be applied.
     */
    private fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = view.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(left, top, right, bottom)
            view.requestLayout()
        }
    }

    // Highlights the selected pack and greys out the others
    private fun setUpPackSelected(typePack: Int) {
        // A value other than 1, 3 or 12 matches no branch, so only packSelected changes and the
        // views stay as they were.
        packSelected = typePack
        when (typePack) {
            PACK_1_MONTH -> {
                binding.tvFree3DaysTrial.gone()
                // The 1-month pack hides the trial text and gives tvContinue 67dp of top and
                // bottom margin; the other two packs show the text and reset all margins to 0.
                setMargins(binding.tvContinue, 0, getDp(67), 0, getDp(67))
                binding.layoutPack1.setBackgroundResource(R.drawable.bg_premium_blue)
                binding.layoutPack3.setBackgroundResource(R.drawable.bg_premium_pack)
                binding.layoutPack12.setBackgroundResource(R.drawable.bg_premium_pack)
                binding.tvPrice1Month.setTextColor(ContextCompat.getColor(this, R.color.white))
                binding.tvPrice3Month.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_price_grey
                    )
                )
                binding.tvPrice12Month.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_price_grey
                    )
                )
            }

            PACK_3_MONTHS -> {
                // For example, tapping btn3Month passes 3, which shows the trial text, turns only
                // layoutPack3 blue and makes only tvPrice3Month white.
                binding.tvFree3DaysTrial.show()
                setMargins(binding.tvContinue, 0, 0, 0, 0)
                binding.layoutPack1.setBackgroundResource(R.drawable.bg_premium_pack)
                binding.layoutPack3.setBackgroundResource(R.drawable.bg_premium_blue)
                binding.layoutPack12.setBackgroundResource(R.drawable.bg_premium_pack)
                binding.tvPrice1Month.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_price_grey
                    )
                )
                binding.tvPrice3Month.setTextColor(ContextCompat.getColor(this, R.color.white))
                binding.tvPrice12Month.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_price_grey
                    )
                )
            }

            PACK_12_MONTHS -> {
                binding.tvFree3DaysTrial.show()
                setMargins(binding.tvContinue, 0, 0, 0, 0)
                binding.layoutPack1.setBackgroundResource(R.drawable.bg_premium_pack)
                binding.layoutPack3.setBackgroundResource(R.drawable.bg_premium_pack)
                binding.layoutPack12.setBackgroundResource(R.drawable.bg_premium_blue)
                binding.tvPrice1Month.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_price_grey
                    )
                )
                binding.tvPrice3Month.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_price_grey
                    )
                )
                binding.tvPrice12Month.setTextColor(ContextCompat.getColor(this, R.color.white))
            }
        }
    }

    private fun getPricePack() {
    }

    private fun initData() {
        purchaseHelper = PurchaseHelper(this)

    }

    private fun showProductAvailable() {
        // Only the unavailable case has a visible result here; when the product is available
        // nothing further happens in this method.
        if (!purchaseHelper.isProductAvailable(PRODUCT_ID)) {
            showToast(getString(R.string.product_not_available))
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBackPressed() {
        // The system back action is wrapped in a lambda so it runs only when showInter calls it
        // back.
        showInter { super.onBackPressed() }

    }

    private fun showInter(action: () -> Unit) {
        // Bought users get the action at once with no ad.
        if (SharePreferenceUtils.isBought(this)) {
            action()
        } else {
            // The first lambda runs the deferred action; the second stores the value AdsSdk passes
            // it in the shared MyApplication.CHECK_INTER_SHOW field.
            adsSdk.showInterAds(this, {
                action()
            }, {
                MyApplication.CHECK_INTER_SHOW = it
            })
        }
    }
}
