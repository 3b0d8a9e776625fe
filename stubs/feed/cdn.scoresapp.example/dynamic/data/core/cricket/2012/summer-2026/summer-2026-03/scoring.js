onScoring({
  "matchId": {"tournamentId": {"name": "summer-2026", "id": "501"}, "name": "summer-2026-03", "id": 1003},
  "matchInfo": {
    "description": "2nd ODI",
    "matchType": "ODI",
    "matchDate": "2026-12-05T10:00:00+0000",
    "oversLimit": 50,
    "matchState": "L",
    "isLimitedOvers": true,
    "battingOrder": [0, 1],
    "teams": [
      {
        "team": {
          "id": 12,
          "type": "INTERNATIONAL",
          "fullName": "England",
          "shortName": "England",
          "abbreviation": "ENG",
          "primaryColor": "1E3F8C",
          "secondaryColor": "C8102E"
        },
        "players": [
          {
            "id": 1201,
            "fullName": "Tom Ashby",
            "shortName": "T Ashby",
            "nationality": "English",
            "dateOfBirth": "1994-06-12",
            "rightHandedBat": true,
            "isCaptain": true
          },
          {
            "id": 1202,
            "fullName": "Ravi Colton",
            "shortName": "R Colton",
            "nationality": "English",
            "dateOfBirth": "1997-02-03",
            "rightHandedBat": true
          },
          {
            "id": 1203,
            "fullName": "Luke Fennell",
            "shortName": "L Fennell",
            "nationality": "English",
            "dateOfBirth": "1996-09-21",
            "rightHandedBat": false
          },
          {
            "id": 1204,
            "fullName": "Sam Draper",
            "shortName": "S Draper",
            "nationality": "English",
            "dateOfBirth": "1998-11-30",
            "rightHandedBat": true
          },
          {"id": 1205, "fullName": "Owen Hale", "shortName": "O Hale", "nationality": "English", "dateOfBirth": "1995-04-08", "rightHandedBat": true}
        ],
        "captainId": 1201,
        "wicketKeeperId": 1202,
        "captain": {"id": 1201},
        "wicketKeeper": {"id": 1202}
      },
      {
        "team": {
          "id": 15,
          "type": "INTERNATIONAL",
          "fullName": "South Africa",
          "shortName": "South Africa",
          "abbreviation": "SA",
          "primaryColor": "007A4D",
          "secondaryColor": "FFB612"
        },
        "players": [
          {
            "id": 1501,
            "fullName": "Pieter Kruger",
            "shortName": "P Kruger",
            "nationality": "South African",
            "dateOfBirth": "1993-01-17",
            "rightHandedBat": true,
            "isCaptain": true
          },
          {
            "id": 1502,
            "fullName": "Thabo Nkosi",
            "shortName": "T Nkosi",
            "nationality": "South African",
            "dateOfBirth": "1999-07-25",
            "rightHandedBat": true
          },
          {
            "id": 1503,
            "fullName": "Jan van Wyk",
            "shortName": "J van Wyk",
            "nationality": "South African",
            "dateOfBirth": "1996-03-14",
            "rightHandedBat": true
          },
          {
            "id": 1504,
            "fullName": "Keegan Adams",
            "shortName": "K Adams",
            "nationality": "South African",
            "dateOfBirth": "1997-12-02",
            "rightHandedBat": false
          },
          {
            "id": 1505,
            "fullName": "Dale Botha",
            "shortName": "D Botha",
            "nationality": "South African",
            "dateOfBirth": "1995-10-09",
            "rightHandedBat": true
          }
        ],
        "captainId": 1501,
        "wicketKeeperId": 1503,
        "captain": {"id": 1501},
        "wicketKeeper": {"id": 1503}
      }
    ],
    "matchSummary": "",
    "inningsSummary": {"type": "C", "version": 1, "values": [120, 110]}
  },
  "currentState": {
    "phase": "2nd innings",
    "facingBatsman": 1502,
    "nonFacingBatsman": 1501,
    "currentInningsIndex": 1,
    "currentPartnership": 46,
    "currentBowler": 1205,
    "requiredRunRate": "6.55",
    "currentBatsmen": [1501, 1502],
    "recentOvers": [{"ovNo": 31, "ovBalls": ["1", ".", "4", "1", ".", "2"]}, {"ovNo": 32, "ovBalls": ["1", ".", "4", "1"]}]
  },
  "innings": [
    {
      "inningsNumber": 1,
      "overProgress": "50.0",
      "runRate": "5.74",
      "declared": false,
      "overHistory": [],
      "scorecard": {
        "runs": 287,
        "wkts": 3,
        "allOut": false,
        "battingStats": [
          {"playerId": 1201, "r": 112, "b": 118, "sr": "94.92", "4s": 11, "6s": 3, "mod": {"text": "c van Wyk b Botha"}},
          {"playerId": 1202, "r": 64, "b": 71, "sr": "90.14", "4s": 6, "6s": 1, "mod": {"text": "lbw b Adams"}},
          {"playerId": 1203, "r": 45, "b": 52, "sr": "86.54", "4s": 3, "6s": 1, "mod": {"text": "c Kruger b Botha"}},
          {"playerId": 1204, "r": 38, "b": 40, "sr": "95.00", "4s": 4, "6s": 0, "mod": {"text": "not out"}},
          {"playerId": 1205, "r": 11, "b": 19, "sr": "57.89", "4s": 1, "6s": 0, "mod": {"text": "not out"}}
        ],
        "bowlingStats": [
          {"playerId": 1505, "ov": "10", "maid": 1, "r": 54, "w": 2, "d": 0, "e": "5.40", "wd": 0, "nb": 0},
          {"playerId": 1504, "ov": "10", "maid": 0, "r": 61, "w": 1, "d": 0, "e": "6.10", "wd": 3, "nb": 0},
          {"playerId": 1502, "ov": "8", "maid": 0, "r": 49, "w": 0, "d": 0, "e": "6.12", "wd": 0, "nb": 0}
        ],
        "fow": [
          {"playerId": 1202, "r": 139, "w": 1, "bp": {"over": 26, "ball": 3, "innings": 1}},
          {"playerId": 1201, "r": 221, "w": 2, "bp": {"over": 41, "ball": 2, "innings": 1}},
          {"playerId": 1203, "r": 249, "w": 3, "bp": {"over": 45, "ball": 5, "innings": 1}}
        ],
        "extras": {"wideRuns": 8, "legByeRuns": 5, "noBallRuns": 2, "byeRuns": 2, "penaltyRuns": 0}
      }
    },
    {
      "inningsNumber": 2,
      "overProgress": "31.4",
      "runRate": "5.31",
      "declared": false,
      "overHistory": [],
      "scorecard": {
        "runs": 168,
        "wkts": 3,
        "allOut": false,
        "battingStats": [
          {"playerId": 1501, "r": 71, "b": 76, "sr": "93.42", "4s": 7, "6s": 2, "mod": {"text": "not out"}},
          {"playerId": 1503, "r": 40, "b": 44, "sr": "90.91", "4s": 5, "6s": 0, "mod": {"text": "c Colton b Draper"}},
          {"playerId": 1504, "r": 22, "b": 25, "sr": "88.00", "4s": 2, "6s": 1, "mod": {"text": "b Fennell"}},
          {"playerId": 1505, "r": 5, "b": 9, "sr": "55.56", "4s": 0, "6s": 0, "mod": {"text": "run out (Ashby)"}},
          {"playerId": 1502, "r": 12, "b": 20, "sr": "60.00", "4s": 1, "6s": 0, "mod": {"text": "not out"}}
        ],
        "bowlingStats": [
          {"playerId": 1204, "ov": "9", "maid": 0, "r": 48, "w": 1, "d": 0, "e": "5.33", "wd": 0, "nb": 0},
          {"playerId": 1205, "ov": "7.4", "maid": 1, "r": 37, "w": 0, "d": 0, "e": "4.83", "wd": 0, "nb": 1},
          {"playerId": 1203, "ov": "8", "maid": 0, "r": 41, "w": 1, "d": 0, "e": "5.12", "wd": 0, "nb": 0}
        ],
        "fow": [
          {"playerId": 1503, "r": 71, "w": 1, "bp": {"over": 14, "ball": 2, "innings": 2}},
          {"playerId": 1504, "r": 109, "w": 2, "bp": {"over": 21, "ball": 4, "innings": 2}},
          {"playerId": 1505, "r": 122, "w": 3, "bp": {"over": 24, "ball": 1, "innings": 2}}
        ],
        "extras": {"wideRuns": 6, "legByeRuns": 3, "noBallRuns": 1, "byeRuns": 8, "penaltyRuns": 0}
      }
    }
  ]
});
