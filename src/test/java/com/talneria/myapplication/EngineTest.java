/*
 * Launches the app and calls MainActivity's wrappers around native-lib directly. Region returns a
 * region number for a key naming the input pair, getDispatchCalResult computes one property from a
 * key, that region and two inputs, getOutPuts computes an extra output such as W from P, T, V and
 * H, and the get...Count and Vmore calls count the solutions of an ambiguous pair and pick one.
 * Temperatures are in ℃, the rest in MPa, m³/kg, kJ/kg and kJ/(kg·K), as the calculator passes
 * them. The cases cover known values, round trips through every input pair, pairs with several
 * solutions and region 0 for out-of-range input.
 */
package com.talneria.myapplication;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** native-lib through MainActivity's wrappers, as the calculator calls them. */
public class EngineTest extends AppDriver {
    @Before
    public void start() {
        launch();
    }

    /**
     * Relative tolerance of one part per million plus 1e-9, so an expected 0 still allows 1e-9;
     * for 115.331273 the allowed error is about 0.000115.
     */
    private static void near(double expected, double actual) {
        assertEquals(expected, actual, Math.abs(expected) * 1e-6 + 1e-9);
    }

    @Test
    public void verificationValuesOfEachRegion() {
        // region 1: 3 MPa, 300 K
        assertEquals(1, main.Region("Region_PT", 3, 26.85));
        // Inputs are in ℃: 26.85 is 300 K minus 273.15, and the region from Region goes in as the
        // second argument.
        near(0.00100215168, main.getDispatchCalResult("V_PT", 1, 3, 26.85));
        near(115.331273, main.getDispatchCalResult("H_PT", 1, 3, 26.85));
        near(0.392294792, main.getDispatchCalResult("S_PT", 1, 3, 26.85));
        near(1507.73921, main.getOutPuts("W_PTVH", 1, 3, 26.85, 0.00100215168, 115.331273));
        // region 2: 0.0035 MPa, 300 K
        assertEquals(2, main.Region("Region_PT", 0.0035, 26.85));
        near(39.4913866, main.getDispatchCalResult("V_PT", 2, 0.0035, 26.85));
        near(2549.91145, main.getDispatchCalResult("H_PT", 2, 0.0035, 26.85));
        // region 3: 650 K, 500 kg/m³
        assertEquals(3, main.Region("Region_TV", 376.85, 0.002));
        // 650 K is 376.85 ℃, and 500 kg/m³ is a specific volume of 1/500 = 0.002 m³/kg.
        near(25.5837018, main.getDispatchCalResult("P_TV", 3, 376.85, 0.002));
        near(1863.43019, main.getDispatchCalResult("H_TV", 3, 376.85, 0.002));
        // region 4: saturation at 300 K
        assertEquals(4, main.Region("Region_TX", 26.85, 0));
        near(0.00353658941, main.getDispatchCalResult("P_TX", 4, 26.85, 0));
        // region 5: 0.5 MPa, 1500 K
        assertEquals(5, main.Region("Region_PT", 0.5, 1226.85));
        // 1500 K is 1226.85 ℃.
        near(1.38455090, main.getDispatchCalResult("V_PT", 5, 0.5, 1226.85));
        near(9.65408875, main.getDispatchCalResult("S_PT", 5, 0.5, 1226.85));
    }

    @Test
    public void everyPairKeyGivesBackItsState() {
        // Four P, T states; each is solved forward for v, h and s, and every inverse key must turn
        // those back into the same P or T within near's tolerance.
        double[][] states = {{10, 100}, {1, 300}, {25, 400}, {0.1, 1000}};
        for (double[] pt : states) {
            double p = pt[0], t = pt[1];
            int r = main.Region("Region_PT", p, t);
            double v = main.getDispatchCalResult("V_PT", r, p, t);
            double h = main.getDispatchCalResult("H_PT", r, p, t);
            double s = main.getDispatchCalResult("S_PT", r, p, t);
            near(t, main.getDispatchCalResult("T_PV", r, p, v));
            near(t, main.getDispatchCalResult("T_PH", r, p, h));
            near(t, main.getDispatchCalResult("T_PS", r, p, s));
            near(p, main.getDispatchCalResult("P_TV", r, t, v));
            // a liquid's T and h may also fit a wet state: then it is the next branch
            double pth = main.getDispatchCalResult("P_TH", r, t, h);
            near(p, Math.abs(pth - p) < 1e-6 * p ? pth : main.getDispatchCalResult("P1_TH", r, t, h));
            near(p, main.getDispatchCalResult("P_TS", r, t, s));
            near(t, main.getDispatchCalResult("T_VH", r, v, h));
            near(p, main.getDispatchCalResult("P_VS", r, v, s));
            near(p, main.getDispatchCalResult("P_HS", r, h, s));
            // Region_HS must return the region found from P and T.
            assertEquals(r, main.Region("Region_HS", h, s));
            // X_PH gives -1 for these single-phase states, checked with zero tolerance.
            assertEquals(-1, main.getDispatchCalResult("X_PH", r, p, h), 0);
        }
        // a wet state: 150 ℃, x 0.4
        double p = main.getDispatchCalResult("P_TX", 4, 150, 0.4);
        // p is the saturation pressure at 150 ℃ and x 0.4; from p, v, h and s every x key must
        // return 0.4 and every T key 150.
        double v = main.getDispatchCalResult("V_TX", 4, 150, 0.4);
        double h = main.getDispatchCalResult("H_TX", 4, 150, 0.4);
        double s = main.getDispatchCalResult("S_TX", 4, 150, 0.4);
        near(h, main.getDispatchCalResult("H_PX", 4, p, 0.4));
        near(150, main.getDispatchCalResult("T_PX", 4, p, 0.4));
        near(0.4, main.getDispatchCalResult("X_PV", 4, p, v));
        near(0.4, main.getDispatchCalResult("X_TV", 4, 150, v));
        near(0.4, main.getDispatchCalResult("X_VS", 4, v, s));
        // For this v and x one solution exists, and Vmore with T1_VX returns it.
        assertEquals(1, main.getVXCount(v, 0.4));
        near(150, main.Vmore("T1_VX", 4, v, 0.4));
        near(0.4, main.getDispatchCalResult("X_PH", 4, p, h));
        near(0.4, main.getDispatchCalResult("X_TS", 4, 150, s));
        near(0.4, main.getDispatchCalResult("X_VH", 4, v, h));
        near(0.4, main.getDispatchCalResult("X_HS", 4, h, s));
        assertEquals(1, main.getHXCount(h, 0.4));
        near(150, main.Vmore("T1_HX", 4, h, 0.4));
        near(150, main.Vmore("T1_SX", 4, s, 0.4));
    }

    @Test
    public void severalStatesForOnePair() {
        // 20 ℃ and 150 kJ/kg: wet at the saturation pressure, and compressed liquid near 72 MPa
        assertEquals(4, main.Region("Region_TH", 20, 150));
        // getTHCount returns 1 here; Region1_TH and P1_TH then give the region-1 state near 72.4
        // MPa, which H_PT confirms by returning 150 kJ/kg.
        assertEquals(1, main.getTHCount(20, 150));
        assertEquals(1, main.Region("Region1_TH", 20, 150));
        assertEquals(72.4, main.getDispatchCalResult("P1_TH", 1, 20, 150), 0.1);
        near(150, main.getDispatchCalResult("H_PT", 1, main.getDispatchCalResult("P1_TH", 1, 20, 150), 20));
        // saturated vapour at 2800 kJ/kg lies on both sides of the enthalpy maximum
        assertEquals(2, main.getHXCount(2800, 1));
        // The two temperatures for saturated vapour at 2800 kJ/kg fall on either side of 234 ℃,
        // and both must reproduce h through H_TX.
        double t1 = main.Vmore("T1_HX", 4, 2800, 1), t2 = main.Vmore("T2_HX", 4, 2800, 1);
        assertTrue(t1 < 234 && t2 > 234);
        near(2800, main.getDispatchCalResult("H_TX", 4, t1, 1));
        near(2800, main.getDispatchCalResult("H_TX", 4, t2, 1));
        assertEquals(3, main.getSXCount(4.45, 0.5));
        // last starts at 0, so the first root only has to be positive; each later one must be
        // higher, so T1, T2 and T3 return the roots in rising order.
        double last = 0;
        for (String key : new String[]{"T1_SX", "T2_SX", "T3_SX"}) {
            double t = main.Vmore(key, 4, 4.45, 0.5);
            assertTrue(t > last);
            near(4.45, main.getDispatchCalResult("S_TX", 4, t, 0.5));
            last = t;
        }
    }

    @Test
    public void outOfRangeInputGivesRegionZero() {
        // Region returns 0 for 200 MPa, for 60 MPa at 900 ℃, for a quality of 1.5 and for a
        // saturation temperature of 400 ℃.
        assertEquals(0, main.Region("Region_PT", 200, 100));
        assertEquals(0, main.Region("Region_PT", 60, 900));
        assertEquals(0, main.Region("Region_PX", 1, 1.5));
        assertEquals(0, main.Region("Region_TX", 400, 0.5));
    }
}
