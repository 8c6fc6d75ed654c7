/*
 * Turns text into a noisy string and back, using two tables built from a key: shuffled, a
 * permutation of the chars alphabet, and digits, one decimal digit per alphabet position. setKey
 * must run once before scramble or unscramble, because both read these tables. For each input
 * character, scramble writes a count, that many filler characters and the permuted character;
 * unscramble reads the counts to skip the filler and maps each kept character back.
 */
package com.quanevo.mobile.utils.crypto;

import android.util.Base64;

import java.util.Random;

public class Scrambler
{

    private String shuffled = "";
    private String digits = "";
    private String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ!\u00a3$%&/()=?^'<>@;:_,.-1234567890 ";
    private int size = 1000;
    /**
     * The last 11 characters of chars, the ten digits and the space, are kept out of the leading
     * noise, so unscramble's scan for the first digit stops at the first count.
     */
    private int math_chars = 11;

    private boolean base64Enabled = false;

    public void setBase64Enabled(boolean enable)
    {
        base64Enabled = enable;
    }

    public String scramble(String plain)
    {
        int lenght = plain.length();
        int shuffleLen = shuffled.length();
        int charsLen = chars.length();
        char shuffledArr[] = shuffled.toCharArray();

        Random rand = new Random();
        int noiseSizeChars = rand.nextInt(15) + 1;

        String noise = "";

        for(int j=0; j<noiseSizeChars; j++)
        {
            int i = rand.nextInt(charsLen - math_chars);
            char c = chars.charAt(i);
            noise = noise + c;
        }

        String result = noise;

        for(int i=0; i<lenght; i++)
        {
            char ch = plain.charAt(i);
            boolean found = false;

            for(int j=0; j<charsLen; j++)
            {
                if(chars.charAt(j) == ch)
                {
                    found = true;

                    char scramledChar = shuffled.charAt(j);

                    int digitInt = Integer.parseInt("" + digits.charAt(j));
                    noise = "";

                    // Example: at input index 12 with digit 3 this writes "15", then 3 random
                    // characters from shuffled, then shuffled.charAt(j); unscramble subtracts the
                    // index again.
                    result = result + (digitInt+i);

                    for(int k=0; k<digitInt; k++)
                    {
                        int index = rand.nextInt(shuffleLen);
                        noise = noise + shuffledArr[index];
                    }

                    result += noise;
                    result += scramledChar;

                    break;
                }
            }

            // A character missing from chars ends the loop, so the result only covers the input
            // before it.
            if(!found)
                break;
        }

        if(base64Enabled) {
            try {
                result = encodeBase64(result);
            } catch (Exception ignored) {

            }
        }
        return result;
    }

    public String encodeBase64(String src) throws Exception
    {
        byte[] data = src.getBytes("UTF-8");
        String base64 = Base64.encodeToString(data, Base64.DEFAULT);
        return base64;
    }

    public String decodeBase64(String src) throws Exception
    {
        byte[] decodedData = Base64.decode(src, Base64.DEFAULT);
        String result = new String(decodedData, "UTF-8");
        return result;
    }

    public void setKey(String key)
    {
        buildTables(key);
    }

    private void buildTables(String key)
    {
        String a = "",b = "";

        char charsArr[] = chars.toCharArray();
        int lenChars = chars.length();
        int lenKey = key.length();

        int max = size * 2;

        String salt = "";
        // Each pass XORs every key character with i and appends its decimal value until salt
        // passes 2000 characters; a then holds digits 0–999 and b holds digits 1000–1999.
        for(int i=1; i<max; i++)
        {
            for(int k=0; k<lenKey; k++)
            {
                char c = key.charAt(k);
                c ^= i;
                salt += "" + (int)c;
            }

            if(salt.length() > max)
            {
                a = salt.substring(0, size);
                b = salt.substring(size, max);
                break;
            }
        }

        // Takes one salt digit (0–9) per alphabet position, starting at offset 100; scramble uses
        // it as the filler count.
        String digits = salt.substring(100, 100+lenChars);
        this.digits = digits;

        for(int i=0; i<size; i=i+2)
        {
            String pa = a.substring(i, i+2);
            String pb = b.substring(i, i+2);

            int a1 = Integer.parseInt(pa);
            int a2 = Integer.parseInt(pb);
            // Each two-digit value is 0–99; with the 84-character alphabet, values 84–99 halve to
            // 42–49, so both indexes stay in range for all 500 swaps.
            a1 = a1 >= lenChars ? a1/2 : a1;
            a2 = a2 >= lenChars ? a2/2 : a2;

            char tmp;
            tmp = charsArr[a1];
            charsArr[a1] = charsArr[a2];
            charsArr[a2] = tmp;
        }

        for(int i=0; i<lenChars; i++)
        {
            // Appends rather than replaces, so a second setKey on the same instance would leave
            // shuffled longer than chars.
            shuffled += charsArr[i];
        }
    }

    /* rimuove le lunghezze generate dallo scramble */
    public String unscramble(String shift)
    {
        /* controllo se shift è dopo una scramble base 64 */
        if(base64Enabled)
        {
            try
            {
                shift = decodeBase64(shift);
            }
            catch (Exception e)
            {
                return "";
            }
        }

        /* trova il primo numero */
        int index;
        for(index=0; index<shift.length(); index++)
        {
            char ch = shift.charAt(index);
            if(ch >= '0' && ch <= '9')
                break;
        }

        String plain = "";
        int off = 0;

        while(index < shift.length())
        {
            boolean found = false;
            int move = 0;
            String num = "";
            // Digits are added one at a time until the number minus off is not negative; with off
            // 12 and "15", "1" gives -11 and then "15" gives 3, so 3 filler characters are
            // skipped.
            do
            {
                num += shift.charAt(index);
                move = Integer.parseInt(num) - off;
                if(move >= 0)
                    found = true;
                else
                    index++;
            }
            while(!found);
            index++;

            String sub = shift.substring(index + move, index + move + 1);
            index = index + move + 1;
            int pos = shuffled.indexOf(sub);
            plain += chars.charAt(pos);

            off++;
        }

        return plain;
    }
}
