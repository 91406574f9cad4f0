/*
 * Provides a lookup from characters to drawable resource ids so that text can be drawn from
 * per-character images; the level-select screen passes this map when it draws level numbers. The
 * upper-case and lower-case forms of each letter map to the same image, so text appears in one
 * case whatever case it is written in. The map is filled once, in a static block, when the class
 * is first used.
 */
package lv.ym.shift.ball;

import java.util.HashMap;

public class TextHelper {

    /**
     * The map is public and mutable, so any caller can add or replace entries. Only the letters a
     * to z in both cases and the digits 0 to 9 are put here, and get returns null for any other
     * character, such as a space or punctuation.
     */
    public static HashMap<Character, Integer> symbolsToResource = new HashMap<Character, Integer>();

    static {
        // Each letter is stored twice, once per case, pointing at the same drawable, which gives
        // 52 letter keys.
        symbolsToResource.put('a', R.drawable.letter_a);
        symbolsToResource.put('A', R.drawable.letter_a);
        symbolsToResource.put('b', R.drawable.letter_b);
        symbolsToResource.put('B', R.drawable.letter_b);
        symbolsToResource.put('c', R.drawable.letter_c);
        symbolsToResource.put('C', R.drawable.letter_c);
        symbolsToResource.put('d', R.drawable.letter_d);
        symbolsToResource.put('D', R.drawable.letter_d);
        symbolsToResource.put('e', R.drawable.letter_e);
        symbolsToResource.put('E', R.drawable.letter_e);
        symbolsToResource.put('f', R.drawable.letter_f);
        symbolsToResource.put('F', R.drawable.letter_f);
        symbolsToResource.put('g', R.drawable.letter_g);
        symbolsToResource.put('G', R.drawable.letter_g);
        symbolsToResource.put('h', R.drawable.letter_h);
        symbolsToResource.put('H', R.drawable.letter_h);
        symbolsToResource.put('i', R.drawable.letter_i);
        symbolsToResource.put('I', R.drawable.letter_i);
        symbolsToResource.put('j', R.drawable.letter_j);
        symbolsToResource.put('J', R.drawable.letter_j);
        symbolsToResource.put('k', R.drawable.letter_k);
        symbolsToResource.put('K', R.drawable.letter_k);
        symbolsToResource.put('l', R.drawable.letter_l);
        symbolsToResource.put('L', R.drawable.letter_l);
        symbolsToResource.put('m', R.drawable.letter_m);
        symbolsToResource.put('M', R.drawable.letter_m);
        symbolsToResource.put('n', R.drawable.letter_n);
        symbolsToResource.put('N', R.drawable.letter_n);
        symbolsToResource.put('o', R.drawable.letter_o);
        symbolsToResource.put('O', R.drawable.letter_o);
        symbolsToResource.put('p', R.drawable.letter_p);
        symbolsToResource.put('P', R.drawable.letter_p);
        symbolsToResource.put('q', R.drawable.letter_q);
        symbolsToResource.put('Q', R.drawable.letter_q);
        symbolsToResource.put('r', R.drawable.letter_r);
        symbolsToResource.put('R', R.drawable.letter_r);
        symbolsToResource.put('s', R.drawable.letter_s);
        symbolsToResource.put('S', R.drawable.letter_s);
        symbolsToResource.put('t', R.drawable.letter_t);
        symbolsToResource.put('T', R.drawable.letter_t);
        symbolsToResource.put('u', R.drawable.letter_u);
        symbolsToResource.put('U', R.drawable.letter_u);
        symbolsToResource.put('v', R.drawable.letter_v);
        symbolsToResource.put('V', R.drawable.letter_v);
        symbolsToResource.put('w', R.drawable.letter_w);
        symbolsToResource.put('W', R.drawable.letter_w);
        symbolsToResource.put('x', R.drawable.letter_x);
        symbolsToResource.put('X', R.drawable.letter_x);
        symbolsToResource.put('y', R.drawable.letter_y);
        symbolsToResource.put('Y', R.drawable.letter_y);
        symbolsToResource.put('z', R.drawable.letter_z);
        symbolsToResource.put('Z', R.drawable.letter_z);
        
        // Digits cover the level labels: a label such as 16 uses the characters '1' and '6', and
        // both have entries here.
        symbolsToResource.put('0', R.drawable.digit_0);
        symbolsToResource.put('1', R.drawable.digit_1);
        symbolsToResource.put('2', R.drawable.digit_2);
        symbolsToResource.put('3', R.drawable.digit_3);
        symbolsToResource.put('4', R.drawable.digit_4);
        symbolsToResource.put('5', R.drawable.digit_5);
        symbolsToResource.put('6', R.drawable.digit_6);
        symbolsToResource.put('7', R.drawable.digit_7);
        symbolsToResource.put('8', R.drawable.digit_8);
        symbolsToResource.put('9', R.drawable.digit_9);
    }
    
}
