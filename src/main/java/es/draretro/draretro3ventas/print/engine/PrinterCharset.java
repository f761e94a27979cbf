package es.draretro.draretro3ventas.print.engine;

/**
 * A character at position i of a charset string maps to printer byte 128+i. Spaces act as fillers,
 * since lookups only concern characters above 127 and a space never matches. The order of the
 * strings must therefore not change.
 */
public class PrinterCharset {
	
	/*
	Char	Dec	    Hex
	Ç	    128	    0x80
	ü	    129	    0x81
	é	    130	    0x82
	â	    131	    0x83
	ä	    132	    0x84
	à	    133	    0x85
	a	    134	    0x86
	ç	    135	    0x87
	ê	    136	    0x88
	ë	    137	    0x89
	è	    138	    0x8A
	ï	    139	    0x8B
	î	    140	    0x8C
	ì	    141	    0x8D
	Ä	    142	    0x8E
	A	    143	    0x8F
	É	    144	    0x90
	a	    145	    0x91
	A	    146	    0x92
	ô	    147	    0x93
	ö	    148	    0x94
	ò	    149	    0x95
	û	    150	    0x96
	ù	    151	    0x97
	ÿ	    152	    0x98
	Ö	    153	    0x99
	Ü	    154	    0x9A
	c	    155	    0x9B
	L	    156	    0x9C
	Y	    157	    0x9D
	P	    158	    0x9E
	f	    159	    0x9F
	á	    160	    0xA0
	í	    161	    0xA1
	ó	    162	    0xA2
	ú	    163	    0xA3
	ñ	    164	    0xA4
	Ñ	    165	    0xA5
	a	    166	    0xA6
	o	    167	    0xA7
	?	    168	    0xA8
	*	    169	    0xA9
	*	    170	    0xAA
	1/2	    171	    0xAB
	1/4	    172	    0xAC
	!	    173	    0xAD
	<<	    174	    0xAE
	>>	    175	    0xAF
	*	    176	    0xB0
	*	    177	    0xB1
	*	    178	    0xB2
	*	    179	    0xB3
	*	    180	    0xB4
	*	    181	    0xB5
	*	    182	    0xB6
	*	    183	    0xB7
	*	    184	    0xB8
	*	    185	    0xB9
	*	    186	    0xBA
	*	    187	    0xBB
	*	    188	    0xBC
	*	    189	    0xBD
	*	    190	    0xBE
	*	    191	    0xBF
	*	    192	    0xC0
	*	    193	    0xC1
	*	    194	    0xC2
	*	    195	    0xC3
	*	    196	    0xC4
	*	    197	    0xC5
	a	    198	    0xC6
	A	    199	    0xC7
	*	    200	    0xC8
	*	    201	    0xC9
	*	    202	    0xCA
	*	    203	    0xCB
	*	    204	    0xCC
	*	    205	    0xCD
	*	    206	    0xCE
	¤	    207	    0xCF
	ð	    208	    0xD0
	Ð	    209	    0xD1
	E	    210	    0xD2
	Ë	    211	    0xD3
	E	    212	    0x0D4
	í	    213	    0xD5
	Î	    214	    0xD6
	Ï	    215	    0xD7
	*	    216	    0xD8
	*	    219	    0xD9
	*	    218	    0xDA
	*	    219	    0xDB
	*	    220	    0xDC
	i	    221	    0xDD
	Ì	    222	    0xDE
	å	    223	    0xDF
	Ó	    224	    0xE0
	ß	    225	    0xE1
	Ô	    226	    0xE2
	Ò	    227	    0xE3
	ò	    228	    0xE4
	õ	    229	    0xE5
	Õ	    230	    0xE6
	µ	    231	    0xE7
	Þ	    232	    0xE8
	þ	    233	    0xE9
	Ó	    234	    0xEA
	Ú	    235	    0xEB
	Û	    236	    0xEC
	y	    237	    0xED
	Ý	    238	    0xEE
	¯	    239	    0xEF
	,	    240	    0xF0
	±	    241	    0xF1
	=	    242	    0xF2
	3/4	    243	    0xF3
	¶	    244	    0xF4
	§	    245	    0xF5
	÷	    246	    0xF6
	,	    247	    0xF7
	°	    248	    0xF8
	¨	    249	    0xF9
	·	    250	    0xFA
	¹	    251	    0xFB
	³	    252	    0xFC
	²	    253	    0xFD
	*	    254	    0xFE
	NS	    255	    0xFF
	*/
	
	public static final String OKI_CHARSET = "\u00c7\u00fc\u00e9\u00e2\u00e4\u00e0a\u00e7\u00ea\u00eb\u00e8\u00ef\u00ee\u00ec\u00c4A\u00c9aA\u00f4\u00f6\u00f2\u00fb\u00f9\u00ff\u00d6\u00dccLYPf\u00e1\u00ed\u00f3\u00fa\u00f1\u00d1\u00aa\u00ba\u00bf\u00ac\u00ac  \u00a1<>                                                                                ";
	public static final String STAR_CHARSET = "                                \u00c4\u00d6\u00dcs \u00aa\u00bafc     A\u00eb\u00e9\u00e8e\u00ea\u00ef\u00ed\u00eci\u00ee\u00f6\u00f3\u00f2o\u00f4\u00fc\u00fa\u00f9u\u00fb\u00e7\u00bf\u00d1\u00f1ECiA  \u00e4\u00e1\u00e0a\u00e2\u00baCF                                           ";
	
	/**
	 * Any other id, including "ninguna", returns null, which disables the mapping. A null id
	 * throws in the switch.
	 */
	public static String getCharset (String printerId) {
		switch (printerId) {
		case "oki":
			return OKI_CHARSET;
		case "star":
			return STAR_CHARSET;
		default:
			return null;
		}
	}
}
