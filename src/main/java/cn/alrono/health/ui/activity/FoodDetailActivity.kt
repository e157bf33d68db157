/*
 * Shows the nutrition facts of one food. initData reads the food id from the launching Intent,
 * sets up the toolbar, then asks FoodDetailViewModel for that food's LiveData and observes it.
 * Each emitted record fills a fixed set of label/value TextView pairs, each value being the amount
 * (via getValue) plus its unit. The findViewById calls rely on the layout from initView being set
 * before initData runs, and foodId must be assigned before subscribeUi uses it.
 */
package cn.alrono.health.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.alrono.health.R
import cn.alrono.health.app.BaseActivity
import cn.alrono.health.viewmodel.FoodDetailViewModel

/**
 * Views are looked up by id on every update instead of being cached, so the activity keeps no
 * references to its views between emissions.
 */
class FoodDetailActivity : BaseActivity() {
    /**
     * Starts empty and is only meaningful after initData has copied the id out of the Intent.
     */
    var foodId: String = ""
    /**
     * Nullable because it is created in subscribeUi rather than at construction.
     */
    var model: FoodDetailViewModel? = null
    override fun initData(savedInstanceState: Bundle?) {
        // The double-bang and the cast mean the activity throws at startup if it is launched
        // without extras or with a "foodId" extra that is not a String.
        foodId = intent.extras!!.get("foodId") as String
        initLayout()
        subscribeUi()
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_food_detail
    }

    private fun subscribeUi() {
        // ViewModelProvider scoped to this activity returns the same ViewModel instance across
        // configuration changes, so a rotation re-observes the existing data instead of building a
        // new model.
        model = ViewModelProvider(this).get(FoodDetailViewModel::class.java)
        model?.let {
            // The safe call means a null result from loadFoodDetail leaves every view at its
            // layout default. observe(this) ties the Observer to the activity lifecycle, so the
            // whole block below reruns on each new value while the activity is started.
            it.loadFoodDetail(foodId)?.observe(this, Observer { foodDetailData ->
                if (foodDetailData != null) {
                    findViewById<TextView>(R.id.tv_name).text = foodDetailData.name
                    // There is no else branch, so a healthLight outside 1..3 leaves tv_healthLevel
                    // with whatever text and colour it already had, including values from an
                    // earlier emission.
                    when (foodDetailData.healthLight) {
                        1 -> {
                            findViewById<TextView>(R.id.tv_healthLevel).text = "推荐"
                            findViewById<TextView>(R.id.tv_healthLevel).setTextColor(Color.parseColor("#86C424"))
                        }
                        2 -> {
                            findViewById<TextView>(R.id.tv_healthLevel).text = "适量"
                            findViewById<TextView>(R.id.tv_healthLevel).setTextColor(Color.parseColor("#F7B500"))
                        }
                        3 -> {
                            findViewById<TextView>(R.id.tv_healthLevel).text = "少吃"
                            findViewById<TextView>(R.id.tv_healthLevel).setTextColor(Color.parseColor("#DE4E4E"))
                        }
                    }
                    // The calorie text is always labelled per 100 g, so calory is expected to
                    // already be a per-100-gram figure; it is concatenated as-is, with no getValue
                    // fallback.
                    findViewById<TextView>(R.id.tv_calory).text = foodDetailData.calory + " 千卡 / 100 克"

                    // Label text is set from code on every emission even though it never changes;
                    // only the paired _value view depends on the data.
                    findViewById<TextView>(R.id.tv_protein).text = "蛋白质"
                    // Value and unit are joined with no separator, e.g. protein "3.2" with unit
                    // "g" gives "3.2g", and an empty protein with unit "g" gives "0.0g".
                    findViewById<TextView>(R.id.tv_protein_value).text =
                        getValue(foodDetailData.protein) + foodDetailData.proteinUnit

                    findViewById<TextView>(R.id.tv_fat).text = "脂肪"
                    findViewById<TextView>(R.id.tv_fat_value).text =
                        getValue(foodDetailData.fat) + foodDetailData.fatUnit

                    // The saturated and trans fat rows follow the same label-then-value pattern;
                    // the trans fat row reads the field named fattyAcid.
                    findViewById<TextView>(R.id.tv_saturatedFat).text = "饱和脂肪(酸)"
                    findViewById<TextView>(R.id.tv_saturatedFat_value).text =
                        getValue(foodDetailData.saturatedFat) + foodDetailData.saturatedFatUnit

                    findViewById<TextView>(R.id.tv_fattyAcid).text = "反式脂肪(酸)"
                    findViewById<TextView>(R.id.tv_fattyAcid_value).text =
                        getValue(foodDetailData.fattyAcid) + foodDetailData.fattyAcidUnit

                    // Monounsaturated and polyunsaturated fatty acid rows come from the mufa and
                    // pufa fields respectively.
                    findViewById<TextView>(R.id.tv_mufa).text = "单不饱和脂肪酸"
                    findViewById<TextView>(R.id.tv_mufa_value).text = getValue(foodDetailData.mufa) + foodDetailData.mufaUnit

                    findViewById<TextView>(R.id.tv_pufa).text = "多不饱和脂肪酸"
                    findViewById<TextView>(R.id.tv_pufa_value).text = getValue(foodDetailData.pufa) + foodDetailData.pufaUnit

                    findViewById<TextView>(R.id.tv_cholesterol).text = "胆固醇"
                    findViewById<TextView>(R.id.tv_cholesterol_value).text =
                        getValue(foodDetailData.cholesterol) + foodDetailData.cholesterolUnit

                    findViewById<TextView>(R.id.tv_carbohydrate).text = "碳水化合物"
                    findViewById<TextView>(R.id.tv_carbohydrate_value).text =
                        getValue(foodDetailData.carbohydrate) + foodDetailData.carbohydrateUnit

                    findViewById<TextView>(R.id.tv_sugar).text = "糖"
                    findViewById<TextView>(R.id.tv_sugar_value).text = getValue(foodDetailData.sugar) + foodDetailData.sugarUnit

                    findViewById<TextView>(R.id.tv_fiberDietary).text = "膳食纤维"
                    findViewById<TextView>(R.id.tv_fiberDietary_value).text =
                        getValue(foodDetailData.fiberDietary) + foodDetailData.fiberDietaryUnit

                    // From here the vitamin rows begin; each one pairs a field with its own unit
                    // field, so units can differ between nutrients.
                    findViewById<TextView>(R.id.tv_vitaminA).text = "维生素A"
                    findViewById<TextView>(R.id.tv_vitaminA_value).text = getValue(foodDetailData.vitaminA) + foodDetailData.vitaminAUnit

                    findViewById<TextView>(R.id.tv_carotene).text = "胡萝卜素"
                    findViewById<TextView>(R.id.tv_carotene_value).text =
                        getValue(foodDetailData.carotene) + foodDetailData.caroteneUnit

                    findViewById<TextView>(R.id.tv_vitaminD).text = "维生素D"
                    findViewById<TextView>(R.id.tv_vitaminD_value).text = getValue(foodDetailData.vitaminD) + foodDetailData.vitaminDUnit

                    findViewById<TextView>(R.id.tv_vitaminE).text = "维生素E"
                    findViewById<TextView>(R.id.tv_vitaminE_value).text = getValue(foodDetailData.vitaminE) + foodDetailData.vitaminEUnit

                    findViewById<TextView>(R.id.tv_vitaminC).text = "维生素C"
                    findViewById<TextView>(R.id.tv_vitaminC_value).text = getValue(foodDetailData.vitaminC) + foodDetailData.vitaminCUnit

                    findViewById<TextView>(R.id.tv_vitaminK).text = "维生素K"
                    findViewById<TextView>(R.id.tv_vitaminK_value).text = getValue(foodDetailData.vitaminK) + foodDetailData.vitaminKUnit

                    // The B1 and B2 rows read the thiamine and lactoflavin fields, so the label
                    // text differs from the field names used.
                    findViewById<TextView>(R.id.tv_thiamine).text = "维生素B1"
                    findViewById<TextView>(R.id.tv_thiamine_value).text = getValue(foodDetailData.thiamine) + foodDetailData.thiamineUnit

                    findViewById<TextView>(R.id.tv_lactoflavin).text = "维生素B2"
                    findViewById<TextView>(R.id.tv_lactoflavin_value).text =
                        getValue(foodDetailData.lactoflavin) + foodDetailData.lactoflavinUnit

                    findViewById<TextView>(R.id.tv_vitaminB6).text = "维生素B6"
                    findViewById<TextView>(R.id.tv_vitaminB6_value).text = getValue(foodDetailData.vitaminB6) + foodDetailData.vitaminB6Unit

                    findViewById<TextView>(R.id.tv_vitaminB12).text = "维生素B12"
                    findViewById<TextView>(R.id.tv_vitaminB12_value).text =
                        getValue(foodDetailData.vitaminB12) + foodDetailData.vitaminB12Unit

                    findViewById<TextView>(R.id.tv_niacin).text = "烟酸"
                    findViewById<TextView>(R.id.tv_niacin_value).text = getValue(foodDetailData.niacin) + foodDetailData.niacinUnit

                    findViewById<TextView>(R.id.tv_folacin).text = "叶酸"
                    findViewById<TextView>(R.id.tv_folacin_value).text = getValue(foodDetailData.folacin) + foodDetailData.folacinUnit

                    findViewById<TextView>(R.id.tv_pantothenic).text = "泛酸"
                    findViewById<TextView>(R.id.tv_pantothenic_value).text =
                        getValue(foodDetailData.pantothenic) + foodDetailData.pantothenicUnit

                    findViewById<TextView>(R.id.tv_biotin).text = "生物素"
                    findViewById<TextView>(R.id.tv_biotin_value).text = getValue(foodDetailData.biotin) + foodDetailData.biotinUnit

                    findViewById<TextView>(R.id.tv_choline).text = "胆碱"
                    findViewById<TextView>(R.id.tv_choline_value).text = getValue(foodDetailData.choline) + foodDetailData.cholineUnit

                    // Mineral rows start here and use the same getValue-plus-unit pattern as the
                    // vitamins.
                    findViewById<TextView>(R.id.tv_phosphor).text = "磷"
                    findViewById<TextView>(R.id.tv_phosphor_value).text = getValue(foodDetailData.phosphor) + foodDetailData.phosphorUnit

                    findViewById<TextView>(R.id.tv_kalium).text = "钾"
                    findViewById<TextView>(R.id.tv_kalium_value).text = getValue(foodDetailData.kalium) + foodDetailData.kaliumUnit

                    findViewById<TextView>(R.id.tv_magnesium).text = "镁"
                    findViewById<TextView>(R.id.tv_magnesium_value).text =
                        getValue(foodDetailData.magnesium) + foodDetailData.magnesiumUnit

                    findViewById<TextView>(R.id.tv_calcium).text = "钙"
                    findViewById<TextView>(R.id.tv_calcium_value).text = getValue(foodDetailData.calcium) + foodDetailData.calciumUnit

                    findViewById<TextView>(R.id.tv_iron).text = "铁"
                    findViewById<TextView>(R.id.tv_iron_value).text = getValue(foodDetailData.iron) + foodDetailData.ironUnit

                    findViewById<TextView>(R.id.tv_zinc).text = "锌"
                    findViewById<TextView>(R.id.tv_zinc_value).text = getValue(foodDetailData.zinc) + foodDetailData.zincUnit

                    findViewById<TextView>(R.id.tv_iodine).text = "碘"
                    findViewById<TextView>(R.id.tv_iodine_value).text = getValue(foodDetailData.iodine) + foodDetailData.iodineUnit

                    findViewById<TextView>(R.id.tv_selenium).text = "硒"
                    findViewById<TextView>(R.id.tv_selenium_value).text =
                        getValue(foodDetailData.selenium) + foodDetailData.seleniumUnit

                    findViewById<TextView>(R.id.tv_copper).text = "铜"
                    findViewById<TextView>(R.id.tv_copper_value).text = getValue(foodDetailData.copper) + foodDetailData.copperUnit

                    findViewById<TextView>(R.id.tv_fluorine).text = "氟"
                    findViewById<TextView>(R.id.tv_fluorine_value).text =
                        getValue(foodDetailData.fluorine) + foodDetailData.fluorineUnit

                    // This is the last row filled; any TextView in the layout without a matching
                    // assignment here keeps its XML text.
                    findViewById<TextView>(R.id.tv_manganese).text = "锰"
                    findViewById<TextView>(R.id.tv_manganese_value).text =
                        getValue(foodDetailData.manganese) + foodDetailData.manganeseUnit
                }
            })
        }
    }

    /**
     * Only sets up static chrome and does not touch the food data, so it is independent of whether
     * loading succeeds.
     */
    private fun initLayout() {
        findViewById<TextView>(R.id.toolbar_center_title).text = getString(R.string.food_detail)
        // Tapping the left toolbar area closes this screen and returns to the previous one in the
        // back stack.
        findViewById<RelativeLayout>(R.id.left_lay).setOnClickListener {
            finish()
        }
    }

    // Empty nutrient values are shown as "0.0"
    fun getValue(value: String): String {
        // TextUtils.isEmpty only checks for null or zero length, so a whitespace-only string such
        // as " " passes through unchanged and is shown as blank before its unit, while "" becomes
        // "0.0".
        return if (TextUtils.isEmpty(value)) {
            "0.0"
        } else {
            // Non-empty values are returned exactly as received, with no number parsing or
            // rounding, so "12.50" is displayed as "12.50".
            value
        }
    }
}
