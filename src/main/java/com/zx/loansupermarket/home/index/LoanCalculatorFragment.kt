/*
 * A loan repayment calculator screen. The user types an amount and an annual rate as a percent,
 * picks a period count from a spinner, and taps a button. The spinner listener stores the chosen
 * period in loanPeriod and fills in a default rate. The button checks both fields, builds one row
 * per month with calculateRepayments, and sums the interest. It then installs a list adapter whose
 * binding writes each row and the interest total. The periodList filled by initTimesSpinner must
 * line up with the spinner's positions, because the listener reads the period by position.
 */
package com.zx.loansupermarket.home.index

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torterex.hjtx.R
import com.zx.loansupermarket.home.domain.CalData
import java.math.BigDecimal
import java.math.RoundingMode

class LoanCalculatorFragment : Fragment() {


    private var viewCache: HashMap<Int, View>? = null





    private lateinit var timesSpinner: Spinner
    private lateinit var resultList: RecyclerView
    private lateinit var interestCountView: TextView
    private lateinit var headerContainer:LinearLayout





    /**
     * Holds the period number for each spinner position, so position 0 holds 1. It is appended to
     * in step with the spinner labels.
     */
    val periodList = arrayListOf<Int>()


    /**
     * Starts at 1, the first spinner entry. The spinner listener writes it and the calculate
     * button reads it.
     */
    private var loanPeriod = 1


    /**
     * Returns one CalData per month from 1 to periodCount. Each has the same payment and that
     * month's interest, both rounded to cents. A periodCount of zero or less gives an empty list.
     * annualInterestRate must be a fraction, not a percent.
     */
    fun calculateRepayments(
            loanAmount: Float,
            annualInterestRate: Double,
            periodCount: Int): List<CalData> {
        var data = arrayListOf<CalData>()
        val monthlyInterestRate = annualInterestRate / 12
        val numberOfPayments = periodCount
        for (month in 1..numberOfPayments) {
            // Equal-installment formula: P·r·(1+r)^n / ((1+r)^n − 1). With P=12000, annual 0.0435
            // and n=12, r=0.003625 and the payment is about 1023.71 every month. A zero rate would
            // make this 0/0, so it takes the formula's limit instead: P/n and no interest.
            val monthlyPayment = if (monthlyInterestRate == 0.0) loanAmount / numberOfPayments.toDouble() else loanAmount * monthlyInterestRate * Math.pow(
                    1 + monthlyInterestRate,
                    numberOfPayments.toDouble()) / (Math.pow(
                    1 + monthlyInterestRate,
                    numberOfPayments.toDouble()) - 1)
            // Interest for month k is P·r·((1+r)^n − (1+r)^(k−1)) / ((1+r)^n − 1), the interest on
            // the balance left after k−1 payments. For k=1 the factors cancel to P·r, so P=12000
            // and r=0.003625 give 43.50. The interest falls each month after that.
            val interest = if (monthlyInterestRate == 0.0) 0.0 else loanAmount * monthlyInterestRate * (Math.pow(
                    1 + monthlyInterestRate,
                    numberOfPayments.toDouble()) - Math.pow(
                    1 + monthlyInterestRate,
                    (month - 1).toDouble())) / (Math.pow(
                    1 + monthlyInterestRate,
                    numberOfPayments.toDouble()) - 1)
            Log.e("interest", "${interest}")

            // BigDecimal(Double) takes the exact binary value of the double before rounding
            // half-even to two places, and the result is turned back into a Double.
            data.add(
                    CalData(
                            month.toString(),
                            BigDecimal(monthlyPayment).setScale(
                                    2, RoundingMode.HALF_EVEN).toDouble(),
                            BigDecimal(interest).setScale(
                                    2, RoundingMode.HALF_EVEN).toDouble()))
        }
        return data
    }

    fun setLoanPeriod(period: Int) {
        loanPeriod = period
    }


    fun getLoanPeriod() = loanPeriod


    /**
     * 初始化期数
     */
    fun initTimesSpinner() {
        // The labels read "1期" through "12期". Label i−1 pairs with periodList entry i.
        var periodLabels = arrayListOf<String>()

        for (i in 1..12) {
            periodLabels.add("${i}期")
            periodList.add(i)
        }

        // 为Spinner创建一个Adapter
        val adapter = ArrayAdapter(
                activity,
                android.R.layout.simple_spinner_item,
                periodLabels)

        // 设置下拉框样式
        timesSpinner.adapter = adapter
        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item)



    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        var layout = inflater.inflate(
                R.layout.fragment_loancalculator,container,false)

        // The views are looked up before initTimesSpinner runs at the end of this method, because
        // it uses the lateinit timesSpinner.
        timesSpinner = layout.findViewById(R.id.loan_calculator_time) as Spinner
        resultList = layout.findViewById(R.id.loan_calculator_result_list) as RecyclerView
        interestCountView = layout.findViewById(R.id.cal_interest_count) as TextView
        var countView = layout.findViewById(R.id.loan_calculator_count) as EditText
        var rateView = layout.findViewById(R.id.loan_calculator_rate) as EditText
        headerContainer=layout.findViewById(R.id.cal_header_container) as LinearLayout

        // The total line and the column header stay hidden until a calculation passes validation.
        interestCountView.visibility = View.GONE
        headerContainer.visibility=View.GONE

        timesSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long) {

                // The position indexes periodList, which matches the label order built in
                // initTimesSpinner.
                setLoanPeriod(periodList.get(position))

                // Each selection overwrites the rate field with a default chosen by period: up to
                // 12 gives 4.35, 13 to 60 gives 4.75, and above 60 gives 4.90. With the 1 to 12
                // periods that initTimesSpinner adds, the first branch applies.
                if (getLoanPeriod() <= 12) {
                    rateView.setText("4.35")
                }else if (13<=getLoanPeriod() &&60>=getLoanPeriod()){
                    rateView.setText("4.75")
                }else if (getLoanPeriod()>60){
                    rateView.setText("4.90")
                }
            }

            override fun onNothingSelected( p0: AdapterView<*>?) {

            }
        }



        (layout.findViewById(R.id.loan_calculator_cal) as android.widget.Button)
                .setOnClickListener {
                    // Empty or non-numeric text parses to null. The amount is checked first, so a
                    // click shows at most one message.
                    if (countView.text.toString().toFloatOrNull() == null) {
                        Toast.makeText(
                                getActivity(),  "请输入贷款金额",
                                Toast.LENGTH_SHORT).show()
                    } else if (rateView.text.toString().toDoubleOrNull() == null) {
                        Toast.makeText(getActivity(), "请输入年利率", Toast.LENGTH_SHORT).show()
                    } else {
                        interestCountView
                                .visibility = View.VISIBLE
                        headerContainer.visibility=View.VISIBLE
                        // Both numbers were checked above. They and the period are kept here, so
                        // rows bound later by scrolling use the figures of this calculation. The
                        // rate is entered as a percent.
                        val amount = countView.text.toString().toFloat()
                        val period = getLoanPeriod()
                        var list=calculateRepayments(amount,(rateView.text.toString().toDouble()/100),period)
                        // The sum of the rounded monthly interests, used below to find the
                        // rounding remainder.
                        var countLixi=0.0
                        list.forEach {
                            countLixi+=it.interest
                        }
                        // Each successful click sets a new adapter, which replaces the rows of the
                        // previous calculation.
                        resultList.adapter=
                                object:BaseQuickAdapter<CalData,BaseViewHolder>(R.layout.cal_repayment_layout,list){
                                    override fun convert( helper: BaseViewHolder?,  item: CalData?) {
                                        helper?.setText(R.id.cal_repay_num,item?.qishu)
                                                ?.setText(R.id.cal_repay_count,item?.repayment.toString())
                                        // Example: a payment of 1023.71 over 12 months minus 12000
                                        // is 284.52. If the rounded interests sum to 284.50, the
                                        // last row shows its interest plus 0.02.
                                        if (helper!!.layoutPosition==list.size-1){

                                            // This is the rounding remainder: total paid, minus
                                            // principal, minus the sum of the rounded interests.
                                            // It is added with its sign to the last row and to
                                            // the total so the displayed figures balance.
                                            var last=item!!.repayment*period-amount-countLixi
                                            Log.e("INETEST","${last}")
                                            // BigDecimal(Double) keeps the binary error of the
                                            // sum, so it is rounded half-even to cents before
                                            // display.
                                            helper.setText(R.id.cal_interest,BigDecimal(item.interest+last).setScale(2,RoundingMode.HALF_EVEN).toString())
                                            interestCountView
                                                    .text = "等额本息 利息总额${BigDecimal(countLixi+last).setScale(2,RoundingMode.HALF_EVEN)}元"

                                        }else {

                                            helper?.setText(R.id.cal_interest, "${item?.interest.toString()}")

                                            // This total is repayment·period − amount, the same
                                            // value the last-row branch gets as countLixi + last.
                                            // So the summary line shows the same figure whichever
                                            // row is bound last.
                                            interestCountView
                                                    .text = "等额本息 利息总额${
                                                BigDecimal(item!!.repayment * period -
                                                        amount).setScale(2,RoundingMode.HALF_EVEN)
                                                }元"
                                        }


                                    }

                                }
                    }
                }



        // Only the layout manager is set here. The adapter is attached on the first successful
        // calculation.
        resultList.layoutManager = LinearLayoutManager(activity)
        initTimesSpinner()

        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the fragment's own teardown in super.
        clearViewCache()
    }


    /**
     * 清除View缓存
     */
    fun clearViewCache() {
        viewCache?.clear()
    }
}
