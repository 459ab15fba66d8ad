/*
 * DES (FIPS 46-3) for EncryptUtils.getEncryptDes, run in J2V8.
 *
 * strEnc(data, key1, key2, key3): the UTF-8 bytes of data, padded once to whole 8-byte blocks
 * (PKCS#5), are DES-encrypted (ECB) with each key in turn; a null or empty key is skipped. A key
 * is its UTF-8 bytes, cut or zero-filled to 8. The result is upper-case hex.
 */

var DES_IP = [58, 50, 42, 34, 26, 18, 10, 2, 60, 52, 44, 36, 28, 20, 12, 4,
    62, 54, 46, 38, 30, 22, 14, 6, 64, 56, 48, 40, 32, 24, 16, 8,
    57, 49, 41, 33, 25, 17, 9, 1, 59, 51, 43, 35, 27, 19, 11, 3,
    61, 53, 45, 37, 29, 21, 13, 5, 63, 55, 47, 39, 31, 23, 15, 7];

var DES_FP = [40, 8, 48, 16, 56, 24, 64, 32, 39, 7, 47, 15, 55, 23, 63, 31,
    38, 6, 46, 14, 54, 22, 62, 30, 37, 5, 45, 13, 53, 21, 61, 29,
    36, 4, 44, 12, 52, 20, 60, 28, 35, 3, 43, 11, 51, 19, 59, 27,
    34, 2, 42, 10, 50, 18, 58, 26, 33, 1, 41, 9, 49, 17, 57, 25];

var DES_E = [32, 1, 2, 3, 4, 5, 4, 5, 6, 7, 8, 9, 8, 9, 10, 11, 12, 13, 12, 13, 14, 15, 16, 17,
    16, 17, 18, 19, 20, 21, 20, 21, 22, 23, 24, 25, 24, 25, 26, 27, 28, 29, 28, 29, 30, 31, 32, 1];

var DES_P = [16, 7, 20, 21, 29, 12, 28, 17, 1, 15, 23, 26, 5, 18, 31, 10,
    2, 8, 24, 14, 32, 27, 3, 9, 19, 13, 30, 6, 22, 11, 4, 25];

var DES_PC1 = [57, 49, 41, 33, 25, 17, 9, 1, 58, 50, 42, 34, 26, 18,
    10, 2, 59, 51, 43, 35, 27, 19, 11, 3, 60, 52, 44, 36,
    63, 55, 47, 39, 31, 23, 15, 7, 62, 54, 46, 38, 30, 22,
    14, 6, 61, 53, 45, 37, 29, 21, 13, 5, 28, 20, 12, 4];

var DES_PC2 = [14, 17, 11, 24, 1, 5, 3, 28, 15, 6, 21, 10, 23, 19, 12, 4, 26, 8,
    16, 7, 27, 20, 13, 2, 41, 52, 31, 37, 47, 55, 30, 40, 51, 45, 33, 48,
    44, 49, 39, 56, 34, 53, 46, 42, 50, 36, 29, 32];

var DES_SHIFTS = [1, 1, 2, 2, 2, 2, 2, 2, 1, 2, 2, 2, 2, 2, 2, 1];

var DES_S = [
    [14, 4, 13, 1, 2, 15, 11, 8, 3, 10, 6, 12, 5, 9, 0, 7,
        0, 15, 7, 4, 14, 2, 13, 1, 10, 6, 12, 11, 9, 5, 3, 8,
        4, 1, 14, 8, 13, 6, 2, 11, 15, 12, 9, 7, 3, 10, 5, 0,
        15, 12, 8, 2, 4, 9, 1, 7, 5, 11, 3, 14, 10, 0, 6, 13],
    [15, 1, 8, 14, 6, 11, 3, 4, 9, 7, 2, 13, 12, 0, 5, 10,
        3, 13, 4, 7, 15, 2, 8, 14, 12, 0, 1, 10, 6, 9, 11, 5,
        0, 14, 7, 11, 10, 4, 13, 1, 5, 8, 12, 6, 9, 3, 2, 15,
        13, 8, 10, 1, 3, 15, 4, 2, 11, 6, 7, 12, 0, 5, 14, 9],
    [10, 0, 9, 14, 6, 3, 15, 5, 1, 13, 12, 7, 11, 4, 2, 8,
        13, 7, 0, 9, 3, 4, 6, 10, 2, 8, 5, 14, 12, 11, 15, 1,
        13, 6, 4, 9, 8, 15, 3, 0, 11, 1, 2, 12, 5, 10, 14, 7,
        1, 10, 13, 0, 6, 9, 8, 7, 4, 15, 14, 3, 11, 5, 2, 12],
    [7, 13, 14, 3, 0, 6, 9, 10, 1, 2, 8, 5, 11, 12, 4, 15,
        13, 8, 11, 5, 6, 15, 0, 3, 4, 7, 2, 12, 1, 10, 14, 9,
        10, 6, 9, 0, 12, 11, 7, 13, 15, 1, 3, 14, 5, 2, 8, 4,
        3, 15, 0, 6, 10, 1, 13, 8, 9, 4, 5, 11, 12, 7, 2, 14],
    [2, 12, 4, 1, 7, 10, 11, 6, 8, 5, 3, 15, 13, 0, 14, 9,
        14, 11, 2, 12, 4, 7, 13, 1, 5, 0, 15, 10, 3, 9, 8, 6,
        4, 2, 1, 11, 10, 13, 7, 8, 15, 9, 12, 5, 6, 3, 0, 14,
        11, 8, 12, 7, 1, 14, 2, 13, 6, 15, 0, 9, 10, 4, 5, 3],
    [12, 1, 10, 15, 9, 2, 6, 8, 0, 13, 3, 4, 14, 7, 5, 11,
        10, 15, 4, 2, 7, 12, 9, 5, 6, 1, 13, 14, 0, 11, 3, 8,
        9, 14, 15, 5, 2, 8, 12, 3, 7, 0, 4, 10, 1, 13, 11, 6,
        4, 3, 2, 12, 9, 5, 15, 10, 11, 14, 1, 7, 6, 0, 8, 13],
    [4, 11, 2, 14, 15, 0, 8, 13, 3, 12, 9, 7, 5, 10, 6, 1,
        13, 0, 11, 7, 4, 9, 1, 10, 14, 3, 5, 12, 2, 15, 8, 6,
        1, 4, 11, 13, 12, 3, 7, 14, 10, 15, 6, 8, 0, 5, 9, 2,
        6, 11, 13, 8, 1, 4, 10, 7, 9, 5, 0, 15, 14, 2, 3, 12],
    [13, 2, 8, 4, 6, 15, 11, 1, 10, 9, 3, 14, 5, 0, 12, 7,
        1, 15, 13, 8, 10, 3, 7, 4, 12, 5, 6, 11, 0, 14, 9, 2,
        7, 11, 4, 1, 9, 12, 14, 2, 0, 6, 10, 13, 15, 3, 5, 8,
        2, 1, 14, 7, 4, 10, 8, 13, 15, 12, 9, 0, 3, 5, 6, 11]];

/* The UTF-8 bytes of a string. */
function desUtf8(s) {
    var text = unescape(encodeURIComponent(String(s)));
    var bytes = [];
    for (var i = 0; i < text.length; i++) {
        bytes.push(text.charCodeAt(i));
    }
    return bytes;
}

/* Bytes to bits, most significant bit first. */
function desBits(bytes) {
    var bits = [];
    for (var i = 0; i < bytes.length; i++) {
        for (var b = 7; b >= 0; b--) {
            bits.push((bytes[i] >> b) & 1);
        }
    }
    return bits;
}

/* Bits to bytes. */
function desBytes(bits) {
    var bytes = [];
    for (var i = 0; i < bits.length; i += 8) {
        var v = 0;
        for (var b = 0; b < 8; b++) {
            v = (v << 1) | bits[i + b];
        }
        bytes.push(v);
    }
    return bytes;
}

/* The bits that the table names (1-based), in its order. */
function desPermute(bits, table) {
    var out = [];
    for (var i = 0; i < table.length; i++) {
        out.push(bits[table[i] - 1]);
    }
    return out;
}

function desRotate(half, n) {
    return half.slice(n).concat(half.slice(0, n));
}

/* The 16 round keys (48 bits each) of an 8-byte key. */
function desSubKeys(key) {
    var cd = desPermute(desBits(key), DES_PC1);
    var c = cd.slice(0, 28);
    var d = cd.slice(28);
    var keys = [];
    for (var r = 0; r < 16; r++) {
        c = desRotate(c, DES_SHIFTS[r]);
        d = desRotate(d, DES_SHIFTS[r]);
        keys.push(desPermute(c.concat(d), DES_PC2));
    }
    return keys;
}

/* The round function: expand, mix in the round key, S-boxes, permute. */
function desF(right, subKey) {
    var x = desPermute(right, DES_E);
    for (var i = 0; i < 48; i++) {
        x[i] ^= subKey[i];
    }
    var out = [];
    for (var s = 0; s < 8; s++) {
        var six = x.slice(s * 6, s * 6 + 6);
        var row = (six[0] << 1) | six[5];
        var col = (six[1] << 3) | (six[2] << 2) | (six[3] << 1) | six[4];
        var v = DES_S[s][row * 16 + col];
        out.push((v >> 3) & 1, (v >> 2) & 1, (v >> 1) & 1, v & 1);
    }
    return desPermute(out, DES_P);
}

/* Encrypts one 8-byte block. */
function desBlock(block, subKeys) {
    var bits = desPermute(desBits(block), DES_IP);
    var left = bits.slice(0, 32);
    var right = bits.slice(32);
    for (var r = 0; r < 16; r++) {
        var f = desF(right, subKeys[r]);
        var next = [];
        for (var i = 0; i < 32; i++) {
            next.push(left[i] ^ f[i]);
        }
        left = right;
        right = next;
    }
    return desBytes(desPermute(right.concat(left), DES_FP));
}

function strEnc(data, key1, key2, key3) {
    var bytes = desUtf8(data == null ? "" : data);
    var pad = 8 - bytes.length % 8;
    for (var p = 0; p < pad; p++) {
        bytes.push(pad);
    }
    var keys = [key1, key2, key3];
    for (var k = 0; k < keys.length; k++) {
        if (keys[k] == null || keys[k] === "") {
            continue;
        }
        var key = desUtf8(keys[k]).slice(0, 8);
        while (key.length < 8) {
            key.push(0);
        }
        var subKeys = desSubKeys(key);
        var out = [];
        for (var i = 0; i < bytes.length; i += 8) {
            out = out.concat(desBlock(bytes.slice(i, i + 8), subKeys));
        }
        bytes = out;
    }
    var hex = "";
    for (var h = 0; h < bytes.length; h++) {
        hex += (bytes[h] < 16 ? "0" : "") + bytes[h].toString(16).toUpperCase();
    }
    return hex;
}
