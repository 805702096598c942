/*
 * Holds a fixed table of integer data: 94 public static final int arrays and 382 public static
 * final int constants, with no methods and no instance fields. Every array lists distinct values
 * in strictly ascending order. Each constant holds a small non-negative value from 0 to 61, sized
 * to be read as a position into those arrays. Nothing in the code ties a particular constant to a
 * particular array, so a caller chooses the pairing and must keep each position below the length
 * of the array it reads. The constants are compile-time constants, so Java copies their values
 * into calling code when that code is compiled, and changing one here has no effect until the
 * callers are recompiled.
 */
package com.app.core;

/**
 * Declared final, so it cannot be subclassed. No constructor is written, so Java supplies a public
 * no-argument one, but every member is static: an instance carries no data, and callers read the
 * members through the class name.
 */
public final class ResourceIds4 {
    /**
     * 29 values, so the valid positions are 0 to 28, running from 2130968633 up to 2130969366. To
     * read position 15, count through 2130968633, 640, 641, 773, 774, 775, 776, 777, 778, 804,
     * 813, 814, 835, 919 and 925 (last digits shown) at positions 0 to 14, which lands on
     * 2130968931. Some values here, such as 2130968835, also appear in other arrays of this class,
     * so one value is not unique to one array.
     */
    public static final int[] styleableAttrs1 = {2130968633, 2130968640, 2130968641, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968804, 2130968813, 2130968814, 2130968835, 2130968919, 2130968925, 2130968931, 2130968932, 2130968935, 2130968947, 2130968960, 2130969064, 2130969136, 2130969179, 2130969187, 2130969188, 2130969271, 2130969274, 2130969356, 2130969366};
    /**
     * From here the position constants are listed by the string order of their names, not by the
     * number in the name, so styleableIndex1, styleableIndex10 and styleableIndex100 sit next to
     * each other. Values repeat freely: 0 alone is held by dozens of them, so two constants with
     * equal values are not shown by the code to be related.
     */
    public static final int styleableIndex1 = 0;
    public static final int styleableIndex10 = 1;
    /**
     * Holds 15, which fits any array with at least 16 entries. In styleableAttrs1 it reads
     * 2130968931. Against a shorter array, such as styleableAttrs10 with 4 entries, the read would
     * throw ArrayIndexOutOfBoundsException.
     */
    public static final int styleableIndex100 = 15;
    public static final int styleableIndex101 = 0;
    public static final int styleableIndex102 = 0;
    public static final int styleableIndex103 = 2;
    public static final int styleableIndex104 = 1;
    public static final int styleableIndex105 = 3;
    public static final int styleableIndex106 = 2;
    public static final int styleableIndex107 = 4;
    public static final int styleableIndex108 = 1;
    public static final int styleableIndex109 = 0;
    public static final int styleableIndex11 = 0;
    public static final int styleableIndex110 = 0;
    public static final int styleableIndex111 = 10;
    public static final int styleableIndex112 = 1;
    public static final int styleableIndex113 = 6;
    public static final int styleableIndex114 = 3;
    public static final int styleableIndex115 = 2;
    public static final int styleableIndex116 = 4;
    public static final int styleableIndex117 = 5;
    /**
     * 28 is the last position of styleableAttrs1, whose 29 entries end with 2130969366 there. Only
     * six arrays in this class are long enough to accept it: styleableAttrs1, 18, 25, 36, 87 and
     * 89.
     */
    public static final int styleableIndex118 = 28;
    public static final int styleableIndex119 = 7;
    public static final int styleableIndex12 = 1;
    /**
     * 29 is one past the end of styleableAttrs1, so it fits only five arrays: styleableAttrs18,
     * 25, 36, 87 and 89. For styleableAttrs89, with 30 entries, it is exactly the last position.
     */
    public static final int styleableIndex120 = 29;
    public static final int styleableIndex121 = 31;
    public static final int styleableIndex122 = 30;
    public static final int styleableIndex123 = 32;
    /**
     * 35 needs at least 36 entries, which only styleableAttrs18, 25, 36 and 87 have.
     * styleableAttrs89, with 30 entries, and styleableAttrs1, with 29, are already too short.
     */
    public static final int styleableIndex124 = 35;
    public static final int styleableIndex125 = 16;
    public static final int styleableIndex126 = 0;
    public static final int styleableIndex127 = 0;
    public static final int styleableIndex128 = 1;
    public static final int styleableIndex129 = 0;
    public static final int styleableIndex13 = 4;
    public static final int styleableIndex130 = 1;
    public static final int styleableIndex131 = 2;
    public static final int styleableIndex132 = 2;
    public static final int styleableIndex133 = 2;
    public static final int styleableIndex134 = 1;
    public static final int styleableIndex135 = 0;
    public static final int styleableIndex136 = 1;
    public static final int styleableIndex137 = 2;
    public static final int styleableIndex138 = 3;
    public static final int styleableIndex139 = 9;
    public static final int styleableIndex14 = 5;
    public static final int styleableIndex140 = 6;
    public static final int styleableIndex141 = 4;
    public static final int styleableIndex142 = 7;
    public static final int styleableIndex143 = 8;
    public static final int styleableIndex144 = 10;
    public static final int styleableIndex145 = 11;
    public static final int styleableIndex146 = 12;
    public static final int styleableIndex147 = 14;
    public static final int styleableIndex148 = 13;
    public static final int styleableIndex149 = 15;
    public static final int styleableIndex15 = 2;
    public static final int styleableIndex150 = 6;
    public static final int styleableIndex151 = 0;
    /**
     * 19 needs at least 20 entries. styleableAttrs75 holds exactly 19 and falls one short, while
     * styleableAttrs17 and styleableAttrs51, with 21 each, accept it.
     */
    public static final int styleableIndex152 = 19;
    public static final int styleableIndex153 = 20;
    public static final int styleableIndex154 = 2;
    public static final int styleableIndex155 = 1;
    public static final int styleableIndex156 = 2;
    public static final int styleableIndex157 = 1;
    public static final int styleableIndex158 = 3;
    public static final int styleableIndex159 = 4;
    public static final int styleableIndex16 = 3;
    public static final int styleableIndex160 = 1;
    public static final int styleableIndex161 = 8;
    public static final int styleableIndex162 = 7;
    public static final int styleableIndex163 = 3;
    public static final int styleableIndex164 = 2;
    public static final int styleableIndex165 = 4;
    public static final int styleableIndex166 = 7;
    public static final int styleableIndex167 = 6;
    public static final int styleableIndex168 = 8;
    public static final int styleableIndex169 = 9;
    public static final int styleableIndex17 = 4;
    public static final int styleableIndex170 = 0;
    public static final int styleableIndex171 = 3;
    public static final int styleableIndex172 = 3;
    public static final int styleableIndex173 = 2;
    public static final int styleableIndex174 = 4;
    public static final int styleableIndex175 = 9;
    public static final int styleableIndex176 = 8;
    public static final int styleableIndex177 = 1;
    public static final int styleableIndex178 = 0;
    public static final int styleableIndex179 = 0;
    public static final int styleableIndex18 = 6;
    public static final int styleableIndex180 = 0;
    public static final int styleableIndex181 = 1;
    public static final int styleableIndex182 = 0;
    public static final int styleableIndex183 = 1;
    public static final int styleableIndex184 = 0;
    public static final int styleableIndex185 = 1;
    public static final int styleableIndex186 = 2;
    public static final int styleableIndex187 = 1;
    public static final int styleableIndex188 = 4;
    public static final int styleableIndex189 = 0;
    public static final int styleableIndex19 = 1;
    public static final int styleableIndex190 = 1;
    public static final int styleableIndex191 = 3;
    public static final int styleableIndex192 = 2;
    public static final int styleableIndex193 = 4;
    public static final int styleableIndex194 = 5;
    public static final int styleableIndex195 = 7;
    public static final int styleableIndex196 = 8;
    public static final int styleableIndex197 = 3;
    public static final int styleableIndex198 = 14;
    public static final int styleableIndex199 = 10;
    public static final int styleableIndex2 = 2;
    public static final int styleableIndex20 = 0;
    public static final int styleableIndex200 = 9;
    public static final int styleableIndex201 = 11;
    public static final int styleableIndex202 = 12;
    public static final int styleableIndex203 = 15;
    public static final int styleableIndex204 = 16;
    public static final int styleableIndex205 = 18;
    public static final int styleableIndex206 = 17;
    public static final int styleableIndex207 = 19;
    public static final int styleableIndex208 = 20;
    public static final int styleableIndex209 = 5;
    public static final int styleableIndex21 = 2;
    public static final int styleableIndex210 = 0;
    public static final int styleableIndex211 = 0;
    public static final int styleableIndex212 = 0;
    public static final int styleableIndex213 = 4;
    public static final int styleableIndex214 = 1;
    public static final int styleableIndex215 = 2;
    public static final int styleableIndex216 = 3;
    public static final int styleableIndex217 = 6;
    public static final int styleableIndex218 = 5;
    public static final int styleableIndex219 = 7;
    public static final int styleableIndex22 = 3;
    public static final int styleableIndex220 = 8;
    public static final int styleableIndex221 = 9;
    public static final int styleableIndex222 = 2;
    public static final int styleableIndex223 = 5;
    public static final int styleableIndex224 = 0;
    public static final int styleableIndex225 = 2;
    public static final int styleableIndex226 = 3;
    public static final int styleableIndex227 = 9;
    public static final int styleableIndex228 = 6;
    public static final int styleableIndex229 = 8;
    public static final int styleableIndex23 = 8;
    public static final int styleableIndex230 = 9;
    public static final int styleableIndex231 = 10;
    public static final int styleableIndex232 = 11;
    public static final int styleableIndex233 = 12;
    public static final int styleableIndex234 = 5;
    public static final int styleableIndex235 = 13;
    public static final int styleableIndex236 = 14;
    public static final int styleableIndex237 = 4;
    public static final int styleableIndex238 = 15;
    public static final int styleableIndex239 = 17;
    public static final int styleableIndex24 = 6;
    public static final int styleableIndex240 = 18;
    public static final int styleableIndex241 = 0;
    public static final int styleableIndex242 = 1;
    public static final int styleableIndex243 = 2;
    public static final int styleableIndex244 = 16;
    public static final int styleableIndex245 = 3;
    public static final int styleableIndex246 = 5;
    public static final int styleableIndex247 = 4;
    public static final int styleableIndex248 = 7;
    public static final int styleableIndex249 = 6;
    public static final int styleableIndex25 = 5;
    public static final int styleableIndex250 = 0;
    public static final int styleableIndex251 = 1;
    public static final int styleableIndex252 = 0;
    public static final int styleableIndex253 = 2;
    public static final int styleableIndex254 = 2;
    public static final int styleableIndex255 = 1;
    public static final int styleableIndex256 = 3;
    public static final int styleableIndex257 = 5;
    public static final int styleableIndex258 = 4;
    public static final int styleableIndex259 = 6;
    public static final int styleableIndex26 = 7;
    public static final int styleableIndex260 = 7;
    public static final int styleableIndex261 = 6;
    public static final int styleableIndex262 = 9;
    public static final int styleableIndex263 = 8;
    public static final int styleableIndex264 = 10;
    public static final int styleableIndex265 = 11;
    public static final int styleableIndex266 = 12;
    public static final int styleableIndex267 = 13;
    public static final int styleableIndex268 = 14;
    public static final int styleableIndex269 = 16;
    public static final int styleableIndex27 = 9;
    public static final int styleableIndex270 = 15;
    public static final int styleableIndex271 = 17;
    public static final int styleableIndex272 = 18;
    public static final int styleableIndex273 = 6;
    /**
     * 23 needs 24 entries. styleableAttrs84, with 25 entries, accepts it. styleableAttrs62 has 23
     * entries, so its top position is 22, and this value is one past its end.
     */
    public static final int styleableIndex274 = 23;
    public static final int styleableIndex275 = 20;
    public static final int styleableIndex276 = 21;
    public static final int styleableIndex277 = 22;
    public static final int styleableIndex278 = 24;
    public static final int styleableIndex279 = 0;
    public static final int styleableIndex28 = 0;
    public static final int styleableIndex280 = 3;
    public static final int styleableIndex281 = 2;
    public static final int styleableIndex282 = 5;
    public static final int styleableIndex283 = 10;
    public static final int styleableIndex284 = 7;
    public static final int styleableIndex285 = 9;
    public static final int styleableIndex286 = 12;
    public static final int styleableIndex287 = 14;
    public static final int styleableIndex288 = 0;
    public static final int styleableIndex289 = 4;
    public static final int styleableIndex29 = 1;
    public static final int styleableIndex290 = 6;
    public static final int styleableIndex291 = 1;
    public static final int styleableIndex292 = 2;
    public static final int styleableIndex293 = 3;
    public static final int styleableIndex294 = 5;
    public static final int styleableIndex295 = 1;
    public static final int styleableIndex296 = 6;
    public static final int styleableIndex297 = 9;
    public static final int styleableIndex298 = 11;
    public static final int styleableIndex299 = 10;
    public static final int styleableIndex3 = 1;
    public static final int styleableIndex30 = 2;
    public static final int styleableIndex300 = 12;
    public static final int styleableIndex301 = 13;
    public static final int styleableIndex302 = 17;
    public static final int styleableIndex303 = 15;
    public static final int styleableIndex304 = 16;
    public static final int styleableIndex305 = 19;
    public static final int styleableIndex306 = 18;
    public static final int styleableIndex307 = 20;
    public static final int styleableIndex308 = 21;
    public static final int styleableIndex309 = 22;
    public static final int styleableIndex31 = 3;
    public static final int styleableIndex310 = 23;
    public static final int styleableIndex311 = 28;
    public static final int styleableIndex312 = 25;
    public static final int styleableIndex313 = 26;
    public static final int styleableIndex314 = 27;
    public static final int styleableIndex315 = 32;
    public static final int styleableIndex316 = 30;
    public static final int styleableIndex317 = 33;
    public static final int styleableIndex318 = 35;
    public static final int styleableIndex319 = 34;
    public static final int styleableIndex32 = 4;
    public static final int styleableIndex320 = 36;
    public static final int styleableIndex321 = 29;
    public static final int styleableIndex322 = 0;
    /**
     * 41, like every larger value in this stretch up to 61, is past the end of styleableAttrs25,
     * whose 41 entries stop at position 40. Only styleableAttrs18, with 125 entries, and
     * styleableAttrs87, with 62, are long enough.
     */
    public static final int styleableIndex323 = 41;
    public static final int styleableIndex324 = 38;
    public static final int styleableIndex325 = 37;
    public static final int styleableIndex326 = 39;
    public static final int styleableIndex327 = 40;
    public static final int styleableIndex328 = 42;
    public static final int styleableIndex329 = 43;
    public static final int styleableIndex33 = 5;
    public static final int styleableIndex330 = 44;
    public static final int styleableIndex331 = 46;
    public static final int styleableIndex332 = 45;
    public static final int styleableIndex333 = 48;
    public static final int styleableIndex334 = 49;
    public static final int styleableIndex335 = 57;
    public static final int styleableIndex336 = 54;
    public static final int styleableIndex337 = 55;
    public static final int styleableIndex338 = 56;
    public static final int styleableIndex339 = 59;
    public static final int styleableIndex34 = 6;
    public static final int styleableIndex340 = 58;
    /**
     * 61 is the largest value held by any position constant in this class. It is exactly the last
     * position of styleableAttrs87, whose 62 entries end there with 2130969277.
     */
    public static final int styleableIndex341 = 61;
    public static final int styleableIndex342 = 1;
    public static final int styleableIndex343 = 2;
    public static final int styleableIndex344 = 0;
    public static final int styleableIndex345 = 60;
    public static final int styleableIndex346 = 50;
    public static final int styleableIndex347 = 8;
    /**
     * 0 is a valid position in every array here except styleableAttrs4, which is empty. Reading
     * position 0 from that array throws.
     */
    public static final int styleableIndex348 = 0;
    public static final int styleableIndex349 = 1;
    public static final int styleableIndex35 = 7;
    public static final int styleableIndex350 = 2;
    public static final int styleableIndex351 = 4;
    public static final int styleableIndex352 = 3;
    public static final int styleableIndex353 = 5;
    public static final int styleableIndex354 = 6;
    public static final int styleableIndex355 = 3;
    public static final int styleableIndex356 = 8;
    public static final int styleableIndex357 = 8;
    public static final int styleableIndex358 = 0;
    public static final int styleableIndex359 = 1;
    public static final int styleableIndex36 = 8;
    public static final int styleableIndex360 = 24;
    public static final int styleableIndex361 = 0;
    public static final int styleableIndex362 = 7;
    public static final int styleableIndex363 = 0;
    public static final int styleableIndex364 = 1;
    public static final int styleableIndex365 = 7;
    public static final int styleableIndex366 = 47;
    public static final int styleableIndex367 = 14;
    public static final int styleableIndex368 = 8;
    public static final int styleableIndex369 = 10;
    public static final int styleableIndex37 = 10;
    public static final int styleableIndex370 = 11;
    public static final int styleableIndex371 = 4;
    public static final int styleableIndex372 = 5;
    public static final int styleableIndex373 = 7;
    public static final int styleableIndex374 = 13;
    public static final int styleableIndex375 = 5;
    public static final int styleableIndex376 = 31;
    public static final int styleableIndex377 = 0;
    public static final int styleableIndex378 = 0;
    public static final int styleableIndex379 = 0;
    public static final int styleableIndex38 = 9;
    public static final int styleableIndex380 = 1;
    public static final int styleableIndex381 = 51;
    public static final int styleableIndex382 = 1;
    public static final int styleableIndex39 = 11;
    public static final int styleableIndex4 = 3;
    public static final int styleableIndex40 = 19;
    /**
     * 36 is the last position of styleableAttrs36, whose 37 entries end there with 2130969394. It
     * also fits styleableAttrs18, 25 and 87, but no other array in this class.
     */
    public static final int styleableIndex41 = 36;
    /**
     * 40 is the last position of styleableAttrs25, which ends there with 2130969338. It fits only
     * that array, styleableAttrs18 and styleableAttrs87.
     */
    public static final int styleableIndex42 = 40;
    public static final int styleableIndex43 = 15;
    public static final int styleableIndex44 = 6;
    public static final int styleableIndex45 = 3;
    public static final int styleableIndex46 = 4;
    public static final int styleableIndex47 = 5;
    public static final int styleableIndex48 = 8;
    public static final int styleableIndex49 = 7;
    public static final int styleableIndex5 = 4;
    public static final int styleableIndex50 = 9;
    public static final int styleableIndex51 = 10;
    public static final int styleableIndex52 = 11;
    public static final int styleableIndex53 = 13;
    public static final int styleableIndex54 = 14;
    public static final int styleableIndex55 = 22;
    public static final int styleableIndex56 = 19;
    public static final int styleableIndex57 = 16;
    public static final int styleableIndex58 = 20;
    public static final int styleableIndex59 = 24;
    public static final int styleableIndex6 = 6;
    public static final int styleableIndex60 = 23;
    public static final int styleableIndex61 = 25;
    public static final int styleableIndex62 = 26;
    public static final int styleableIndex63 = 28;
    public static final int styleableIndex64 = 27;
    public static final int styleableIndex65 = 29;
    public static final int styleableIndex66 = 12;
    public static final int styleableIndex67 = 33;
    public static final int styleableIndex68 = 30;
    public static final int styleableIndex69 = 31;
    public static final int styleableIndex7 = 5;
    public static final int styleableIndex70 = 32;
    public static final int styleableIndex71 = 18;
    public static final int styleableIndex72 = 34;
    public static final int styleableIndex73 = 35;
    public static final int styleableIndex74 = 36;
    public static final int styleableIndex75 = 17;
    public static final int styleableIndex76 = 38;
    public static final int styleableIndex77 = 39;
    public static final int styleableIndex78 = 6;
    public static final int styleableIndex79 = 5;
    public static final int styleableIndex8 = 7;
    public static final int styleableIndex80 = 6;
    public static final int styleableIndex81 = 3;
    public static final int styleableIndex82 = 2;
    public static final int styleableIndex83 = 0;
    public static final int styleableIndex84 = 1;
    public static final int styleableIndex85 = 3;
    public static final int styleableIndex86 = 4;
    public static final int styleableIndex87 = 5;
    public static final int styleableIndex88 = 21;
    public static final int styleableIndex89 = 7;
    public static final int styleableIndex9 = 0;
    public static final int styleableIndex90 = 1;
    public static final int styleableIndex91 = 9;
    public static final int styleableIndex92 = 10;
    public static final int styleableIndex93 = 2;
    public static final int styleableIndex94 = 11;
    public static final int styleableIndex95 = 12;
    public static final int styleableIndex96 = 16;
    public static final int styleableIndex97 = 4;
    public static final int styleableIndex98 = 13;
    /**
     * 14 fits any array of 15 or more entries. styleableAttrs85, with 16, accepts it, while
     * styleableAttrs81 has 14 entries ending at position 13, so this value is one past its end.
     */
    public static final int styleableIndex99 = 14;
    /**
     * Four entries, at positions 0 to 3. Because every array here is strictly ascending,
     * java.util.Arrays.binarySearch works on it directly. Searching this one for 16843850 returns
     * 2, and searching for a value it lacks returns a negative number.
     */
    public static final int[] styleableAttrs10 = {16843161, 16843849, 16843850, 16843851};
    /**
     * Eight entries of two sizes. The ascending order puts the three values near 16.8 million
     * before the five values above 2.13 billion. The largest value anywhere in this class,
     * 2130969412 in styleableAttrs53, is still below Integer.MAX_VALUE (2147483647), so every
     * value fits in an int without overflow.
     */
    public static final int[] styleableAttrs11 = {16842964, 16843919, 16844096, 2130968835, 2130968856, 2130969044, 2130969045, 2130969265};
    public static final int[] styleableAttrs12 = {2130969258, 2130969259, 2130969261, 2130969262};
    public static final int[] styleableAttrs13 = {2130969042, 2130969043};
    public static final int[] styleableAttrs14 = {16843033, 2130969250, 2130969354, 2130969355};
    public static final int[] styleableAttrs15 = {16843074, 2130969351, 2130969352, 2130969353};
    /**
     * Seven entries, none above 2.13 billion. Like styleableAttrs42, this array draws only from
     * the lower range of values.
     */
    public static final int[] styleableAttrs16 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * 21 entries, so positions 0 to 20. Its first value, 16842804, also opens styleableAttrs16,
     * 25, 60, 88 and 90.
     */
    public static final int[] styleableAttrs17 = {16842804, 2130968628, 2130968629, 2130968630, 2130968631, 2130968632, 2130968819, 2130968820, 2130968821, 2130968822, 2130968824, 2130968825, 2130968826, 2130968827, 2130968898, 2130968901, 2130968910, 2130968981, 2130969046, 2130969309, 2130969337};
    /**
     * At 125 entries, with positions 0 to 124, this is the longest array in the class. No position
     * constant here exceeds 61, so positions 62 to 124 are reached by none of them. Only its first
     * two values are below 2.13 billion. The other 123 rise with small gaps; for example,
     * 2130968588 is followed directly by 2130968590.
     */
    public static final int[] styleableAttrs18 = {16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968610, 2130968614, 2130968615, 2130968616, 2130968617, 2130968625, 2130968663, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968689, 2130968690, 2130968702, 2130968709, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968757, 2130968758, 2130968765, 2130968785, 2130968810, 2130968811, 2130968812, 2130968816, 2130968818, 2130968830, 2130968831, 2130968832, 2130968833, 2130968834, 2130968931, 2130968946, 2130969049, 2130969050, 2130969051, 2130969052, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969150, 2130969151, 2130969152, 2130969178, 2130969180, 2130969193, 2130969195, 2130969196, 2130969197, 2130969220, 2130969221, 2130969222, 2130969223, 2130969247, 2130969248, 2130969281, 2130969320, 2130969322, 2130969323, 2130969324, 2130969326, 2130969327, 2130969328, 2130969329, 2130969332, 2130969333, 2130969369, 2130969371, 2130969372, 2130969373, 2130969398, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409};
    public static final int[] styleableAttrs19 = {2130968634, 2130968644, 2130968646, 2130968933, 2130969088, 2130969139, 2130969397};
    /**
     * A single entry, so 0 is its only valid position. The same value, 16842931, also opens
     * styleableAttrs32 and styleableAttrs46.
     */
    public static final int[] styleableAttrs2 = {16842931};
    public static final int[] styleableAttrs20 = {2130968642, 2130968835, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130968926, 2130969144, 2130969146, 2130969147};
    public static final int[] styleableAttrs21 = {2130968642, 2130968835, 2130968952, 2130968955, 2130968957, 2130968958, 2130968961, 2130968973, 2130968974, 2130968975, 2130968980, 2130969092};
    public static final int[] styleableAttrs22 = {16843840, 2130968642, 2130968652, 2130968653, 2130968654, 2130968655, 2130968656, 2130968658, 2130968659, 2130968660, 2130968914, 2130969226, 2130969229};
    public static final int[] styleableAttrs23 = {2130968618};
    public static final int[] styleableAttrs24 = {16843071, 16843072, 2130968693, 2130968694, 2130968695, 2130968697, 2130968698, 2130968699, 2130968779, 2130968780, 2130968781, 2130968782, 2130968783};
    /**
     * 41 entries, at positions 0 to 40. It contains the adjacent pair 2130969226 and 2130969229,
     * which also appears in styleableAttrs22, 36, 51, 55, 74 and 87. styleableAttrs58 consists of
     * that pair alone.
     */
    public static final int[] styleableAttrs25 = {16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968705, 2130968706, 2130968707, 2130968708, 2130968710, 2130968711, 2130968712, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968725, 2130968726, 2130968727, 2130968729, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968847, 2130968924, 2130968936, 2130968940, 2130969200, 2130969226, 2130969229, 2130969234, 2130969334, 2130969338};
    public static final int[] styleableAttrs26 = {2130968704, 2130968721, 2130968722, 2130968723, 2130969225, 2130969239, 2130969240};
    public static final int[] styleableAttrs27 = {2130968741, 2130968742, 2130968784, 2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130969090, 2130969214, 2130969216, 2130969266, 2130969356, 2130969357, 2130969368};
    public static final int[] styleableAttrs28 = {2130968987, 2130968988};
    public static final int[] styleableAttrs29 = {16843173, 16843551, 16844359, 2130968619, 2130968977};
    public static final int[] styleableAttrs3 = {16843071};
    public static final int[] styleableAttrs30 = {16843015, 2130968684, 2130968691, 2130968692};
    public static final int[] styleableAttrs31 = {2130968976, 2130969264};
    public static final int[] styleableAttrs32 = {16842931, 2130968984, 2130968985, 2130968986, 2130969030, 2130969039, 2130969040};
    public static final int[] styleableAttrs33 = {2130968623, 2130968624, 2130968647, 2130968743, 2130968823, 2130968913, 2130969246, 2130969341};
    public static final int[] styleableAttrs34 = {2130968835, 2130968864, 2130968924, 2130969234, 2130969237};
    public static final int[] styleableAttrs35 = {2130968650, 2130968651};
    /**
     * 37 entries, at positions 0 to 36. Positions 6 to 27 hold an unbroken run of 22 values, from
     * 2130968871 to 2130968892 in steps of one, so within that run the value at position p is
     * 2130968865 plus p.
     */
    public static final int[] styleableAttrs36 = {16842766, 2130968642, 2130968643, 2130968662, 2130968835, 2130968847, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130968891, 2130968892, 2130968924, 2130968934, 2130969089, 2130969185, 2130969200, 2130969226, 2130969229, 2130969234, 2130969394};
    public static final int[] styleableAttrs37 = {2130968650};
    public static final int[] styleableAttrs38 = {2130968969, 2130969047};
    public static final int[] styleableAttrs39 = {2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908};
    /**
     * Has length 0. A loop over it runs zero times, and any indexed read, even at position 0,
     * throws ArrayIndexOutOfBoundsException. It is built with new int[0] rather than an
     * initializer list, which gives the same empty array.
     */
    public static final int[] styleableAttrs4 = new int[0];
    public static final int[] styleableAttrs40 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968900, 2130968909, 2130968910, 2130968911, 2130969384};
    public static final int[] styleableAttrs41 = {16843017, 16843264, 2130968912};
    public static final int[] styleableAttrs42 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] styleableAttrs43 = {16843173, 16844052};
    public static final int[] styleableAttrs44 = {2130969144, 2130969146, 2130969147};
    public static final int[] styleableAttrs45 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968814, 2130968817, 2130969091, 2130969233};
    public static final int[] styleableAttrs46 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] styleableAttrs47 = {16843436, 16843437};
    public static final int[] styleableAttrs48 = {2130968635, 2130968636, 2130968637, 2130968638};
    public static final int[] styleableAttrs49 = {2130969066, 2130969067, 2130969068, 2130969069, 2130969070};
    /**
     * Six entries. All except 2130968738 also appear in styleableAttrs1, but at different
     * positions: 2130969274 sits at position 4 here and at position 26 there. A position therefore
     * has to be chosen for the specific array being read.
     */
    public static final int[] styleableAttrs5 = {2130968633, 2130968640, 2130968738, 2130968919, 2130969274, 2130969366};
    public static final int[] styleableAttrs50 = {16843296};
    public static final int[] styleableAttrs51 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968642, 2130968643, 2130968792, 2130968835, 2130968935, 2130968937, 2130968938, 2130968939, 2130968941, 2130968942, 2130969200, 2130969226, 2130969229, 2130969267, 2130969268};
    public static final int[] styleableAttrs52 = {2130968703, 2130969225, 2130969240};
    public static final int[] styleableAttrs53 = {16843277, 2130968805, 2130968806, 2130968807, 2130968808, 2130969194, 2130969410, 2130969411, 2130969412};
    public static final int[] styleableAttrs54 = {16843191, 16843192, 16843193, 16843194, 2130968953, 2130968962, 2130968963, 2130968970, 2130968971, 2130968975};
    public static final int[] styleableAttrs55 = {16843237, 2130968696, 2130968705, 2130968707, 2130969200, 2130969226, 2130969229, 2130969260, 2130969267, 2130969268};
    /**
     * Holds the same two values as styleableAttrs57 on the next line. Each initializer still
     * creates its own array object, so comparing the two with == gives false, while
     * java.util.Arrays.equals gives true.
     */
    public static final int[] styleableAttrs56 = {2130968691, 2130969395};
    public static final int[] styleableAttrs57 = {2130968691, 2130969395};
    public static final int[] styleableAttrs58 = {2130969226, 2130969229};
    public static final int[] styleableAttrs59 = {16844159, 2130969046};
    public static final int[] styleableAttrs6 = {2130968855, 2130968948};
    public static final int[] styleableAttrs60 = {16842804, 16844159, 2130969046};
    public static final int[] styleableAttrs61 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] styleableAttrs62 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968607, 2130968609, 2130968620, 2130968770, 2130968941, 2130968942, 2130969141, 2130969232, 2130969375};
    public static final int[] styleableAttrs63 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969184, 2130969269};
    public static final int[] styleableAttrs64 = {16842964, 16842973, 16843039, 2130968835, 2130968918, 2130968952, 2130968954, 2130968956, 2130968957, 2130968958, 2130968959, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968972, 2130968975, 2130969092};
    public static final int[] styleableAttrs65 = {16843126, 16843465, 2130969142};
    public static final int[] styleableAttrs66 = {2130969257};
    public static final int[] styleableAttrs67 = {2130969396};
    public static final int[] styleableAttrs68 = {2130969143, 2130969149};
    public static final int[] styleableAttrs69 = {16842948, 16842987, 16842993, 2130968893, 2130968894, 2130968895, 2130968896, 2130968897, 2130968983, 2130969199, 2130969245, 2130969251};
    public static final int[] styleableAttrs7 = {16842994, 2130968686, 2130968687, 2130969053, 2130969054, 2130969133, 2130969236, 2130969238};
    public static final int[] styleableAttrs70 = {2130968949};
    public static final int[] styleableAttrs71 = {2130968657};
    public static final int[] styleableAttrs72 = {16842970, 16843039, 16843296, 16843364, 2130968731, 2130968766, 2130968809, 2130968915, 2130968943, 2130968982, 2130969190, 2130969191, 2130969218, 2130969219, 2130969270, 2130969278, 2130969399};
    public static final int[] styleableAttrs73 = {2130968787, 2130968788, 2130968789, 2130968790, 2130968791, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797};
    /**
     * Its four values match, in the same order, the last four entries of styleableAttrs51.
     */
    public static final int[] styleableAttrs74 = {2130969226, 2130969229, 2130969267, 2130969268};
    public static final int[] styleableAttrs75 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130968916, 2130968917, 2130968978, 2130968979, 2130969342, 2130969343, 2130969344, 2130969348, 2130969349, 2130969350, 2130969377, 2130969378, 2130969379, 2130969380};
    public static final int[] styleableAttrs76 = {2130969242, 2130969243, 2130969244};
    public static final int[] styleableAttrs77 = {16843039, 2130968608, 2130968621, 2130968639, 2130968642, 2130968643, 2130968835, 2130969086};
    public static final int[] styleableAttrs78 = {16842930, 16843126, 16843131, 16843362, 2130969179};
    public static final int[] styleableAttrs79 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * Holds the same six values as styleableAttrs79 just above. As with styleableAttrs56 and 57,
     * these are two separate array objects with equal contents.
     */
    public static final int[] styleableAttrs8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] styleableAttrs80 = {16843161};
    public static final int[] styleableAttrs81 = {16843044, 16843045, 16843074, 2130969235, 2130969249, 2130969279, 2130969280, 2130969282, 2130969345, 2130969346, 2130969347, 2130969376, 2130969381, 2130969382};
    public static final int[] styleableAttrs82 = {2130969395};
    public static final int[] styleableAttrs83 = {16842754, 16842994, 16843087};
    /**
     * 25 entries running from 2130969283 to 2130969308 in steps of one, except that 2130969305 is
     * missing. Up to position 21, each value is 2130969283 plus its position. From position 22 on,
     * each is 2130969284 plus its position; for example, position 22 holds 2130969306.
     */
    public static final int[] styleableAttrs84 = {2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969306, 2130969307, 2130969308};
    public static final int[] styleableAttrs85 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968901, 2130968910, 2130969309, 2130969337};
    public static final int[] styleableAttrs86 = {2130969335};
    /**
     * 62 entries, at positions 0 to 61. Since 61 is the largest value of any position constant,
     * this array and styleableAttrs18 are the only ones long enough to accept every position
     * constant in the class.
     */
    public static final int[] styleableAttrs87 = {16842766, 16842906, 16843088, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968920, 2130968921, 2130968922, 2130968923, 2130968927, 2130968928, 2130968929, 2130968930, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969174, 2130969175, 2130969176, 2130969181, 2130969182, 2130969183, 2130969226, 2130969229, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969275, 2130969276, 2130969277};
    public static final int[] styleableAttrs88 = {16842804, 2130968845, 2130968846};
    /**
     * 30 entries, at positions 0 to 29. It shares the run 2130968773 to 2130968778 with
     * styleableAttrs1. Here the run sits at positions 5 to 10, and there at positions 3 to 8, so
     * the same value is reached through a different position in each array.
     */
    public static final int[] styleableAttrs89 = {16842927, 16843072, 2130968685, 2130968739, 2130968740, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130969064, 2130969065, 2130969087, 2130969092, 2130969134, 2130969135, 2130969179, 2130969271, 2130969272, 2130969273, 2130969356, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365};
    public static final int[] styleableAttrs9 = {16842960, 16843161};
    public static final int[] styleableAttrs90 = {16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968642};
    public static final int[] styleableAttrs91 = {16842752, 16842970, 2130969145, 2130969148, 2130969339};
    public static final int[] styleableAttrs92 = {16842964, 2130968642, 2130968643};
    public static final int[] styleableAttrs93 = {16842948};
    /**
     * The last array: three entries, at positions 0 to 2. Like the position constants, the arrays
     * are declared in the string order of their names. That is why styleableAttrs9 comes just
     * before styleableAttrs90 to 94 instead of right after styleableAttrs8.
     */
    public static final int[] styleableAttrs94 = {16842960, 16842994, 16842995};
}
