/*
 * Holds one PNG image as Base64 text and turns it into a Bitmap on demand. Nothing is cached, so
 * each decodeBitmap call decodes the string again and returns a new Bitmap.
 */
package com.sydarix.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * 扫码确认页的图片，以 Base64 编码的 PNG 文本保存在类中（256x256）。
 */
public class Base64Bitmap {

	// 256x256 PNG: a blue (#2196F3) rounded square with the white word "QR".
	private static final String IMAGE = "iVBORw0KGgoAAAANSUhEUgAAAQAAAAEACAMAAABrrFhUAAAC5VBMVEUAAAAjl/MglfMilvMglfIhlvMhlvMblPIhlvMhlvQf"
			+ "mfUgl/IhlvQzmf8hlvIhlvMimPEhlvMglPIhlvMhlvMhlvMhlfIdk/UhlvIcnPEhlvMilvIhlvMhlvMhlvMxnfRPrPVouPd8"
			+ "wfiQyvmXzvmr1/ql1fqKyPl0vfdcsvZDpvUlmPM2oPRpuPed0frG5Pzv+P7////d7/243fuJx/lXsPYomfNTrvZZsPZQrPY9"
			+ "o/Ukl/NOq/WWzfnX7P33+//B4vx+wvg3oPTq9f78/v/j8v3T6v233fub0Pp/wvhRrfYrm/Q1n/Tg8P3+///D4/xtuvfY7P2f"
			+ "0vpitfcqmvNApfWn1fr5/P/o9P6Hxvn1+v6t2PtbsvY0n/Sm1fr7/f/s9v6Aw/gkmPPU6/0ilvPx+P7Z7f3J5fw7ovTH5fx2"
			+ "vvhhtPbR6f2Fxfj9/v/r9v6UzPn2+/9fs/Zzvfek1Prz+f6Zz/lWr/Z9wvju9/5Nq/X8/f/a7v2v2fvI5fzf8P243vtasfYn"
			+ "mfM8o/Rltvf0+v5rufdsuff6/f+c0Posm/TO6PwynvRdsvaTzPmg0vrn8/5Gp/Ujl/OOyfmYzvlnt/fk8v623Ps6ovQwnfTQ"
			+ "6fzy+f7w+P7F4/z4/P+DxfhMqvWGxvgunPRVr/ZuuvdgtPbN5/zl8/613PtHqPUzn/Su2ftYsPZ4v/iy2/tIqfWIx/lLqvUt"
			+ "nPS73/ue0fqRy/lTrfbL5vwvnfTn9P6az/rC4vyz2/tes/as2Pt1vvjA4fxwu/ft9v7S6v3i8f0/pPWNyfmj0/pvu/eSzPm/"
			+ "4fw5ofSq1/pFp/Xp9f6LyPna7f3N6PxJqfXh8f203Ptmt/fM5/w5ovS53vtktvcmmPNquffV6/1EpvXm8/7P6PxBpfV7wPhK"
			+ "qfV3v/iBw/iw2vvc7/1jtfey2vtGqPWQy/nW7P2+4Ptuu/dUrvad0PrK5vzb7v0pmvNyvPeExfiCxPhSrfaKzMy7AAAAHnRS"
			+ "TlMAFlePtdvmE2vIGY70BXXzJc5P8Wb8ZRqNEv626/gmhWTsAAANpUlEQVR4Xu2dC3AV1R2Hz0mQNyG8gxpHUaSkAipanAo1"
			+ "KNKKRa2Kr3FEVPAVHFtBxEedqlUR0OHtqOiI1vrEam21NCJDGhR8KxoJQRgQCJIgIYRnZHt3c+/e3d/+995zzs0NyT3nm3HY"
			+ "+yUm2d89e967lzGDwWAwGAy6wlG4cIc81C2OSssBdYyQANpw3gNdi2a7Ze1H50AG0J7zruhaPDssaw86RgbQifPO6DKCGsuq"
			+ "RUcEkMs7ocoYaq2dqAIBdOUdUGUQddYOMBhAd94OTGax16ryCwigZ1v/6wxk34++l1m+V11Dm8vMwfI3cL4AcjO8/Du047ne"
			+ "l94AOmV0/efSwdfMeQPI4PbPRydvxecJoBe2CBkL7xU/9gSQof0/gs6etzoeQO/dcZvp7O7tHma7R/Xd3cOMp111fewwXgK0"
			+ "qQFs4ifrBsC7uE4DurgJxANoFTvSgVZEALEDPQgG0PIn/6RwT9cNwD9Gynjc03UD8HSOdMA9XVMHBIweBAPQFRMACt0wAaDQ"
			+ "DRMACt0wAaDQDRMACt0wAaDQDRMACt0wAaDQDRMACt0wAaDQDRMACt0wAaDQDRMACt0wAaDQDRMACt0wAaDQDRMACt0wAaDQ"
			+ "DRMACt0wAaDQDRMACt0wAaDQDRMACt0wAaDQDRMACt1o1PtFGx4/5tyOw39uZR8GH1zU3GisAHLcU/fR3baVaMPpHfwRXpzf"
			+ "wDehToVGCeCY0LfafopbTh/OK/ALIXTE5xxRnBgtaV/jF1RIPYCBlb1/QOdjF2P5p/C1IREpUB39d3AkhFW+ryjgFrljvFac"
			+ "IZyXoyPpx3cJvGN9RUqAh/6cL0cnxsbov6kFcBbnX6ELZRDnxegQ2QAinLqqBpUIsQDcR2goPEFlJOv5xTaU4WyrzK9L9pyS"
			+ "bnvRJGVrVmHlAZTJiaWWQgCjsiu2oEvMltxe+xL/rQoBMLa54GSxy9BLLAD1SnB0aeImi6KaDa//N8rUKWcF36ITRbkneGG2"
			+ "/PlHKG1zEqrGYNvFaERRrQRz48/fkaSQv44qjkIlGOXs19AkJlYJKpaAy5TPny3bPBpVY5B1NBox1AK44n00EpSvvhJVI1BM"
			+ "PzU3KUoBXPVfNFLsyhqCqhE46mo0QqgEcKR6+W/gvX4DUKXOJrW/SqEfcFbOR6jiFA7I37invn7Pwfxz1uDX4qzd+jOqBpT6"
			+ "AVGyO8s8CSeFfsDxb6GJkbPlav5M9LisbPz3Ozd4v+ql49inUIUywu0+9lxRmKAFKRsjMNgIIB/Aza+iiXI5n28t9Lx+mrFL"
			+ "12/wCC+ri+aiCqPnK/HjNbdxXvN2/LUPpQeiSgcwIOzXHNtuJir2+iReSff81gxFI8bsyH9T+NOoHVajEEG6EvzueTQNTNgc"
			+ "PH/GZkxvPQJdAyV3oxFmWvbNqByU6g/ZSpDf/TEqh4LlIQOjz8smkf9H9XL3mYYeqEpwQGDSo+SL86kppqojJPoCsUpQtgRM"
			+ "mo/GoahN6ETdoZmjUDncNRCNOLtOROMwCYUAkgHcQCXP2Nj6BFMddfRfO6cMjQTZl6OxUekJSAbQh56A6vFXNF5qJqNxeEjl"
			+ "DYty73o0Np+jEEAyAHrINWUqGh8zsruhsnlsARoJtqNQRS6AGeRgftQDaIDJN6JxSKU/fCEKm1+jEEAugGyyUR+cbKaP3Z+P"
			+ "xqb9SDTi/AWFTfrrgIdRODyCIsBu8g37sieaFFmHQgCpAPJvQmNzgcDMcBsUDr9CIc79KCL8zu4myiIVwJ1kJ4DouwTIIZtC"
			+ "lSIbhapWyeszGVIB/BGFg0hdVkSWkgSdh2T8CwULu0CTIBUAOYDJeRQNxVYUNstz0IhSRE2eKk1TSwVAvtd3Ca160g/uHodC"
			+ "lCeJlZDxi9GIIDUYqqAyXrIPDcXYml2oIpQcAiE2GGJPbY+tEHv4UnyZkqkNhu6hzp8l7QQ4zL0Vjc2TKMTIyyam224dj0YI"
			+ "mQDoZnssCpo7UdjI/PY4c3KpH5adcDwSisyMEF1lCc7DPHEHmghvoEjO+KH8cWogcFVsMlISmQDo7x29Eg3JeyhsQuaG/QyJ"
			+ "z58W5P9vMV3VDdoXOiGRGJm1wVZURXnih2hozvwOTYQ7p4BQXRsc8Y1gQXTZGP1X5ip8HIVNHxQhkOWkDoUig6TP30UmALKQ"
			+ "kTMTBN4Jc5elKNSYXa58/lIBkG92EYoQyF+UwrRgnIm7nku8TS0hdMXWVNANqxTdbjzyYApjCqkAyO6s6AKPZ3knjlArkAjr"
			+ "yqEprrXLBECuPR63Ag3Ne1QTUopCknN+UzQPnSTkpRnCn1DY9EURAtmEbEYhyfsvv6K4McRFJoCXUNjMEawF26Ow6YdClrJb"
			+ "+r6W2ocEygRAF9gzUdCQS4rXoJDnq5vOUOhQx5EJgGwG2e0oaI5HYSPz20P5rOJNVBLI/An0wvjpKGguQmGTwqSgh8em06uP"
			+ "QshMiPzzYmplsEyoLXtoPjUh0voTENSESHKqH/qldJ9SZUKEXYHCRmyB6xGyH/17FBSzdjvcd8Yi/IrLuFPRCCMzGmRtqU+l"
			+ "Pc1agopg8rNoIhTWYB+OGg1eNSd2NPf4rS+EzHs9Ljgv46IyGmTUlgb2yfloKMjpivF4/kkoOu+6CU+gbGDFf9AIIlMHsLf/"
			+ "gcbmXTIXP/f0WosqQmlgaoeqA3yTom/UnUWO/L49QXLzplIdsIyc2bwBBcET5KoNvW8gMUvmdUTlMO05NGJIBTCD3B5QQv9F"
			+ "PsiCW5h4W0EYY/6OxqGb2n4LqQDo3sym5PXPO+SWsLMlbij0MGMVuRY1jly4TIpcAH3IHkfVbWgQuqyTF7MA9x6LxiFfskpt"
			+ "QC6A2eeisSluiwbIIlfHb1HuwZ5L/tVV9D6UJJA/KpyjUDiUUHP+cToVk72gk9SuAJtXyZK4UKUISAbg2wzsUn5ByHbQBq4f"
			+ "g8ZmWPzjr6UZTjWq7BKyoCVBqh/A2KK3jkBl88q6BH2Bzl1ivS4f085GwwT6AVGuOeEbVBGKDyS+Kc+LUj8gwiwLjUOHl9G4"
			+ "XD+iBJXNMHKGRJSHqZ41qyKXnxIjG8AE4i2yubUgpBnOzl+GyqGa3G0hTHdyRn1nwkuRRDYA1tkdmvjZVkW19Xnzc+nv7z8M"
			+ "jRw/TERjc43gDK0HyTqAsd3dQvb4lu+ZOQhG5fnzjprhNy7PXYvGQbQOsCdYqIrwkmpq2oFC/d7hT5eSk6ORK/CdtlOG/Bif"
			+ "Oz/m0bxpn3m+7mXyp/R7JR7AG2OpqmXNdNHOhXoALG/DHlRRNixZcVzbRXsr+l/78aXHXlm69Ev8hhhWXsh6ingAbEUv4nvZ"
			+ "xFw62QCxAKQmRKJk/Zm+roUZNnUIqiiJJ0T8rDoPjc0dVFVEoDQhEuVQAbn1V5zBYecvBSfr0ZMkNyCrBMAuuw6NFA/eh0aJ"
			+ "0/ujsRmHey6SoBQAu011AspmPjmvpMD5ZEHMlSsCagGw024nf7kI0y4XmUQVYehjaGxGnoImIQqtgMMHf+ixAZ0IA8sTvv8S"
			+ "rUAEaz/V6m+qQkOhOhZwWVB4ASoBFo5OMGqS5kVyRLCd3I4UhmoJYOzdoZzcMJCIrI4PoPIjVwJYKblNNWc5GoKUSwBjc5dd"
			+ "JLQk4NKveLvKLQ0JWE3WAguS38ISJ4UAIgV6Sw05P0kysbZWrnoSYTAKB/LWrhBSCoAV16+soW5dCJKzdPEBlbvbk3Aybjd3"
			+ "uJZawgshtQAYe6b+jIsKyB6Jn7unhizqpQi9ZC+4e9Um1QAiLCz5RZ9zkm3Vuas7udc+ZbZ8gMZm+JFoQlEZDJEMPG//qN4T"
			+ "iBs5YvztaJlLM+3EBkPqzSCwrfSjFxb88OLgDz+YX//RrP0DA7d0LP7tMqrbcrhIZTgswjsrgytVdUI31zQRjV4CgJf6HgqU"
			+ "gdZFgpMVTUEjdIQSs/Dk4HD9WXqj3WElbQGQ/bEnpbrpTUK6LoEI8yZ+jmrt5jdDJgObnBQmRYXpMDjQKm7Ysl589SqtNEUA"
			+ "676fGdi4U5HXhZj3PAw0RQDswPq2gRn0PS+cTu4XamrS3go4fN16ESo25j6VZfy0kdYSEOkfrssP3DjP+x9SedRDI9M0JYCx"
			+ "lRXBoeKD09EcRtJcAiJJ37w7UAaeH0nc/NzENFUJYGzqyuAMOn8VzWEj7SWAsYOHArtKNnb89iC6Jibdo8FmT2w0mP5LoJlj"
			+ "AkChGyYAFLphAkChGyYAFLphAkChGyYAFLphAkChGyYAFLphAkChGyYAFLphAkChGyYAFLphAkChGyYAFLphAkChGyYAFLph"
			+ "AkChGyYAFLphAkChGyYAFLrhBhDYzprZuKdrAogdBPa0Zzbu6boBNMLnnbQk3NN1A1B/wGeLxD1dUwe4pjGfb9PsqScC+Cl2"
			+ "pAM/BQPQ6xqIn2w8gGZyS2uTsKOLe+h5tEle6/hxhnMg3uZ5xgJW7EaqjKfGc7l7AtimTS1gebq93tGgJfQRyi2fWu877Q2g"
			+ "1mqsj8Bs1tT53mjffMBOi3iaXaax19rpfemfENmRnuddNSu4v7nHM+7O6ceTZQp7LXjgJgbAunKJZ9G1OOos7O4FAmC5PLVP"
			+ "MGzO1Pqvf5tgAKwT5+m7l/5wUmMRDT0RAGPtOe+KrsWzw7ICj7RhIQEw1obzHuhaNNstaz86h5AAInCHPNQtjkrLAbXBYDAY"
			+ "DAbD/wGrd+HoxoMubwAAAABJRU5ErkJggg==";

	/**
	 * Decodes the Base64 text to bytes with the platform decoder, then lets BitmapFactory parse
	 * them as an image; the result is null if BitmapFactory cannot read the bytes.
	 */
	public Bitmap decodeBitmap() {
		// DEFAULT accepts the text with or without line breaks; malformed Base64 makes the decoder
		// throw IllegalArgumentException.
		byte[] bytes = Base64.decode(IMAGE, Base64.DEFAULT);
		// The whole array is parsed, from offset 0 to its length, with no options, so the Bitmap
		// has the PNG's own pixel size.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
